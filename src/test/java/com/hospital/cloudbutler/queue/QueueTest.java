/*
 * Robolectric tests of the registration and call-number console, run against the test server held
 * by AppTestBase. Each test signs in, taps the workbench tile and follows the console it started.
 * It then acts only through views found by id or by shown text, and waits with Idle.until, because
 * loads and server replies arrive asynchronously. Server state is prepared with otherDevice, which
 * posts a request as another clinic device would, and is read back through server.stored. The push
 * helper builds broadcasts shaped like the push service's, so the console can reload as it does
 * for a real push.
 */
package com.hospital.cloudbutler.queue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elteza.lib_screen_cloud_mgr.CallRegistrationActivity;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_queue.doctorselector.DoctorSelectorActivity;
import com.google.gson.JsonObject;
import com.hospital.cloudbutler.AppTestBase;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.view.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import printer.TicketPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration and call-number console. */
@Config(qualifiers = "w800dp-h1280dp")
public class QueueTest extends AppTestBase {

    @Test
    public void workbenchTileOpensTheConsoleWithTodaysQueue() throws Exception {
        // This account's queue already holds a waiting patient, so the first card appears without
        // setup. The tab labels are checked only after that card, when the page is built.
        CallRegistrationActivity console = openConsole("13800138000");
        Idle.until("today's first card", () -> shows(console, "2号 张三"));
        assertTrue(shows(console, "今日叫号") && shows(console, "患者列表"));
    }

    @Test
    public void doctorsThatArriveAfterTheConsoleWasLeftShowItsQueueOnReturn() throws Exception {
        MainActivity main = signIn("13800138000");
        // Clearing the cached doctors makes the console fetch them again. The later wait can then
        // only pass on the reply that arrives after the console has been paused and stopped.
        CacheDataSource.setClinicDoctorInfo(null);
        tap(main, "挂号叫号");
        Intent opened = startOf(CallRegistrationActivity.class);
        ActivityController<CallRegistrationActivity> console;
        synchronized (server) { // the backend answers the doctors' request once the console is left
            // setup runs create, start and resume, and pause().stop() puts the console in the
            // background inside the same locked block. So the doctors' reply cannot land while the
            // console is still in front.
            console = Robolectric.buildActivity(CallRegistrationActivity.class, opened).setup().pause().stop();
        }
        Idle.until("the doctors", () -> CacheDataSource.getClinicDoctorInfo() != null);
        // Restarting and resuming is the return to the console. The first card must then be built
        // from the doctors that arrived while it was stopped.
        console.start().resume();
        Idle.until("today's first card", () -> shows(console.get(), "2号 张三"));
        // This test built the console with its own controller, so it ends that lifecycle itself.
        console.pause().stop().destroy();
    }

    @Test
    public void doctorQueueCallsRecallsMovesToTheNextAndReceives() throws Exception {
        // Joining booking y8001 into the registrations first puts a second patient in the waiting
        // queue, so next has someone to move to.
        otherDevice("wb/precontract/joinRegistration", "{\"precontractid\":\"y8001\"}");
        CallRegistrationActivity console = openConsole("13800138000");
        tap(console, "患者列表");
        Idle.until("the current patient", () -> "张三".equals(text(console, R.id.tv_cur_patient)));
        // The current patient's number is shown zero-padded to two digits.
        assertEquals("02", text(console, R.id.tv_cur_num));
        click(console, R.id.btn_call);
        Idle.until("called", () -> "重叫".equals(text(console, R.id.btn_call)));
        // After one call, the test expects registration r7002 to hold status 1 on the server.
        assertEquals(1, status("r7002"));
        // The second click on the same button, now labelled 重叫, recalls. next then moves to the
        // second patient and resets the call button's label.
        click(console, R.id.btn_call);
        click(console, R.id.btn_next);
        assertEquals("陈静", text(console, R.id.tv_cur_patient));
        assertEquals("叫号", text(console, R.id.btn_call));
        // Receiving reloads the list. The received group's count and the current patient are
        // checked in one wait, because both change on that reload.
        click(console, R.id.btn_receive);
        Idle.until("the list after receiving, back at the first patient", () -> shows(console, "已就诊患者(2)")
                && "张三".equals(text(console, R.id.tv_cur_patient)));
    }

    @Test
    public void todaysCardsCallSwipeToTheNextAndReceiveWithTheDaysFigures() throws Exception {
        otherDevice("wb/precontract/joinRegistration", "{\"precontractid\":\"y8001\"}");
        CallRegistrationActivity console = openConsole("13800138000");
        // The header shows the doctor's received and total counts for the day. It goes from 1/3 to
        // 2/3 once the card is received.
        Idle.until("the day's figures", () -> shows(console, "王建国医生 今日接诊1/3人"));
        Idle.until("the cards", () -> shows(console, "2号 张三") && shows(console, "3号 陈静"));
        click(console, R.id.call);
        Idle.until("called", () -> "重叫".equals(text(console, R.id.call)));
        // The card's call button updates the same registration r7002 as the list's call button
        // does in the previous test.
        assertEquals(1, status("r7002"));
        // next swipes the first card away and leaves the joined patient's card in front. receive
        // then acts on that card, which is why the joined registration ends with status 2.
        click(console, R.id.next);
        Idle.until("the first card swiped away", () -> !shows(console, "2号 张三") && shows(console, "3号 陈静"));
        click(console, R.id.receive);
        Idle.until("the figures after receiving", () -> shows(console, "王建国医生 今日接诊2/3人"));
        assertEquals(2, server.stored("registrations", "precontractId", "y8001").get("status").getAsInt());
    }

    @Test
    public void callingWithAnEmptyQueueSaysThereIsNoPatient() throws Exception {
        // This account has an empty queue, so only the empty card is shown. Calling gives a toast
        // instead of changing a registration.
        CallRegistrationActivity console = openConsole("13700137000");
        Idle.until("the empty card", () -> console.findViewById(R.id.have_no).isShown());
        click(console, R.id.call);
        assertEquals("暂无患者", lastToast());
    }

    @Test
    public void bookedPatientIsMovedIntoTheWaitingQueue() throws Exception {
        CallRegistrationActivity console = openConsole("13800138000");
        tap(console, "患者列表");
        // The booked group's header carries its count in its label. tap climbs from that text to
        // the clickable header to expand it.
        tap(console, "已预约患者(1)");
        Idle.until("the booked row", () -> row(console, "陈静") != null);
        // The add button is looked up inside the row that row returns, so the click lands on that
        // booking's own button.
        row(console, "陈静").findViewById(R.id.order_v_add).performClick();
        Idle.until("the toast", () -> "成功加入待就诊".equals(lastToast()));
        Idle.until("the waiting group", () -> shows(console, "待就诊患者(2)"));
        // The booking's own record is checked here, not a registration. It gets status 1 when it
        // joins, and the waiting count rises from 1 to 2.
        assertEquals(1, server.stored("precontracts", "id", "y8001").get("status").getAsInt());
    }

    @Test
    public void bookedPatientIsMovedIntoTheWaitingQueueFromTheRegistrationTab() throws Exception {
        CallRegistrationActivity console = openConsole("13800138000");
        click(console, R.id.tv_tab_registration);
        // On the registration tab, the patient button opens the booked list. waitFor returns each
        // of these views only once it is shown.
        waitFor(console, R.id.patient).performClick();
        RecyclerView booked = waitFor(console, R.id.order_rlv_v);
        Idle.until("the booked row", () -> find(booked, "陈静") != null);
        // find gives the view holding the name, and that view's parent is the row with the add
        // button. The booking vanishing from the list shows the list was reloaded.
        View row = find(booked, "陈静");
        ((View) row.getParent()).findViewById(R.id.order_v_add).performClick();
        Idle.until("the booking gone from the list", () -> find(booked, "陈静") == null);
        // Both records are looked up by booking id y8001: the booking gets status 1, and the
        // registration made from it stores a doctor id.
        assertEquals(1, server.stored("precontracts", "id", "y8001").get("status").getAsInt());
        assertEquals("u2001", server.stored("registrations", "precontractId", "y8001").get("doctorId").getAsString());
    }

    @Test
    public void queueNumberIsVoidedFromTheRowsMenu() throws Exception {
        CallRegistrationActivity console = openConsole("13800138000");
        View menu = longPress(console, "张三");
        // On the default build the menu hides its print entry. The printing test sets the device
        // manufacturer and model first to get it.
        assertFalse(menu.findViewById(R.id.tv_print).isShown());
        menu.findViewById(R.id.tv_void).performClick();
        Idle.until("the toast", () -> "号码已作废".equals(lastToast()));
        // Voiding sets status 4 on registration r7002 and removes it from the waiting group,
        // leaving a count of 0.
        assertEquals(4, status("r7002"));
        Idle.until("the waiting group", () -> shows(console, "待就诊患者(0)"));
    }

    @Test
    public void ticketIsPrintedOnASunmiTerminal() throws Exception {
        // Setting the shadowed manufacturer and model makes the row menu offer printing. Clearing
        // TicketPrinter first means the lines checked below come only from this print.
        ShadowBuild.setManufacturer("SUNMI");
        ShadowBuild.setModel("T2");
        TicketPrinter.clear();
        CallRegistrationActivity console = openConsole("13800138000");
        longPress(console, "张三").findViewById(R.id.tv_print).performClick();
        Idle.until("the toast", () -> "打印完毕".equals(lastToast()));
        List<String> lines = TicketPrinter.getPrintedLines();
        // The printed lines are the failure message, so a mismatch shows what was printed. Only
        // containment is checked, not order.
        assertTrue(lines.toString(), lines.containsAll(Arrays.asList("排队号：2", "患者：张三", "医生：王建国")));
    }

    @Test
    public void pushFromAnotherDeviceRefreshesTheQueues() throws Exception {
        CallRegistrationActivity console = openConsole("13800138000");
        Idle.until("today's card", () -> shows(console, "2号 张三"));
        tap(console, "患者列表");
        // The waiting count is 1 before the push. The rise to 2 can therefore only come from the
        // reload the push caused after the other device joined booking y8001.
        Idle.until("the waiting group", () -> shows(console, "待就诊患者(1)"));
        otherDevice("wb/precontract/joinRegistration", "{\"precontractid\":\"y8001\"}");
        // The push reaches the running console as a broadcast whose message names the registration
        // data.
        console.sendBroadcast(push(console, "{\"data\":\"registration\"}"));
        Idle.until("the waiting group after the push", () -> shows(console, "待就诊患者(2)"));
        tap(console, "今日叫号");
        Idle.until("today's new card", () -> shows(console, "3号 陈静"));
    }

    @Test
    public void pushWithoutADataFieldRefreshesTheQueueToo() throws Exception {
        CallRegistrationActivity console = openConsole("13800138000");
        Idle.until("today's card", () -> shows(console, "2号 张三"));
        otherDevice("wb/precontract/joinRegistration", "{\"precontractid\":\"y8001\"}");
        // This message has no data field at all, yet today's cards must still reload.
        console.sendBroadcast(push(console, "{\"msg\":\"新挂号\"}"));
        Idle.until("today's new card", () -> shows(console, "3号 陈静"));
    }

    @Test
    public void walkInPatientFoundInTheSyncedPatientsIsRegisteredAndGetsANumber() throws Exception {
        MainActivity main = signIn("13800138000");
        CallRegistrationActivity console = openConsole(main);
        click(console, R.id.tv_tab_registration);
        // Typing one character offers two synced patients. Picking one fills the phone field from
        // that patient's record.
        pickHint(console, "张丽", 2);
        assertEquals("13600000002", text(console, R.id.new_rgtel));
        // Tapping the doctor's name selects the doctor before select_doctor registers the patient.
        tap(console, "赵强");
        click(console, R.id.select_doctor);
        DoctorSelectorActivity ticket = follow(DoctorSelectorActivity.class);
        assertEquals("01号", text(ticket, R.id.tv_register_number));
        assertEquals("患者：张丽", text(ticket, R.id.tv_register_patient));
        assertEquals("医生：赵强", text(ticket, R.id.tv_register_doctor));
        // The registration is found by the chosen doctor's id, and the patient by the id stored in
        // it. So the check proves the picked patient's name and birthday went with the
        // registration.
        JsonObject registration = server.stored("registrations", "doctorId", "u2003");
        JsonObject patient = server.stored("patients", "id", registration.get("patientId").getAsString());
        assertEquals("张丽 1986-07-02", patient.get("userName").getAsString() + " " + patient.get("birthday").getAsString());
    }

    @Test
    public void nameRetypedAfterAHintRegistersANewPatientWithoutTheHintsAddress() throws Exception {
        CallRegistrationActivity console = openConsole(signIn("13800138000"));
        click(console, R.id.tv_tab_registration);
        // Retyping the name after picking a hint must drop the hint's patient. A new patient is
        // stored under the typed name, and its address plus id card number concatenate to "" only
        // when both are empty.
        pickHint(console, "张丽", 2).setText("王五");
        tap(console, "赵强");
        click(console, R.id.select_doctor);
        follow(DoctorSelectorActivity.class);
        JsonObject patient = server.stored("patients", "userName", "王五");
        assertEquals("", patient.get("address").getAsString() + patient.get("idCardNo").getAsString());
    }

    @Test
    public void registeringWithoutAPatientNameIsRefused() throws Exception {
        CallRegistrationActivity console = openConsole(signIn("13800138000"));
        click(console, R.id.tv_tab_registration);
        // With the name field left empty, the register button only shows the validation toast.
        waitFor(console, R.id.select_doctor).performClick();
        assertEquals("请输入最多2~8个汉字,字母或数字", lastToast());
    }

    // ------------------------------------------------------------------ steps

    /** Signs in and taps the 挂号叫号 tile of the workbench. */
    private CallRegistrationActivity openConsole(String phone) throws Exception {
        // Signs in through the base class, then takes the workbench path below.
        return openConsole(signIn(phone));
    }

    private CallRegistrationActivity openConsole(MainActivity main) throws Exception {
        tap(main, "挂号叫号");
        CallRegistrationActivity console = follow(CallRegistrationActivity.class);
        // Its tabs come once the clinic's doctors are known.
        Idle.until("the clinic's doctors", () -> CacheDataSource.getClinicDoctorInfo() != null);
        return console;
    }

    private static <T extends View> T waitFor(Activity a, int id) throws Exception {
        // A view counts as ready only when it exists and isShown is true, so views in hidden tabs
        // are not returned.
        Idle.until("view " + a.getResources().getResourceEntryName(id), () -> a.findViewById(id) != null && a.findViewById(id).isShown());
        return a.findViewById(id);
    }

    /** Types the first character of a synced patient's name into the registration form, waits for its hints and picks the patient's. */
    private static AutoCompleteTextView pickHint(Activity a, String patient, int hints) throws Exception {
        AutoCompleteTextView name = waitFor(a, R.id.search_box_atv);
        // Only the first character is typed, so the hints are all synced patients whose names
        // start with it.
        name.setText(patient.substring(0, 1));
        // The adapter count must equal hints exactly; with 2, the wait holds until both hints are
        // there.
        Idle.until("the name hints", () -> name.getAdapter().getCount() == hints);
        for (int i = 0; i < name.getAdapter().getCount(); i++) {
            // Each hint view is built from the adapter with the field's parent as container.
            // Clicking the one whose texts contain the full name selects that patient.
            View hint = name.getAdapter().getView(i, null, (ViewGroup) name.getParent());
            if (texts(hint).contains(patient)) {
                hint.performClick();
            }
        }
        return name;
    }

    /** Taps the shown text (a tab, a group header): the touch goes to the clickable view holding it. */
    private static void tap(Activity a, String text) throws Exception {
        // The one-slot array lets the lambda keep the view it found, because a captured local
        // variable must be effectively final.
        View[] v = new View[1];
        Idle.until(text, () -> (v[0] = find(root(a), text)) != null);
        View target = v[0];
        // The found view is usually a plain label. Climbing its parents reaches the clickable tab,
        // header or row that handles the touch.
        while (!target.isClickable()) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /** The row of the patient list showing this name. */
    private static View row(Activity a, String name) {
        RecyclerView list = a.findViewById(R.id.patient_rlv_v);
        View v = find(list, name);
        // Stops at the direct child of the RecyclerView, so the result is the whole row item. A
        // name that is not shown gives null.
        while (v != null && v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Long-presses a waiting patient's row of the patient list and returns the menu that pops up. */
    private static View longPress(Activity a, String name) throws Exception {
        // Rows exist only in the patient list, so its tab is tapped first.
        tap(a, "患者列表");
        Idle.until("the row of " + name, () -> row(a, name) != null);
        row(a, name).performLongClick();
        // The long press opens a PopupWindow. The shadow application records the latest one, which
        // must be showing before its content view is returned.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu.getContentView();
    }

    /** A custom push message as the push service hands it to the app. */
    private static Intent push(Activity a, String message) {
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        // The category is this app's package name and the message goes in the push service's
        // message extra, matching how the service broadcasts a custom message.
        push.addCategory(a.getPackageName());
        push.putExtra("cn.jpush.android.MESSAGE", message);
        return push;
    }

    /** A request of another device of the clinic to the backend (style A). */
    private void otherDevice(String path, String param) throws Exception {
        // A form POST to the test server's HTTP port on the loopback address, apart from the
        // console's own connection.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The body is one form field, detail, holding the URL-encoded JSON
            // {"body":{"param":…}} with param inserted as raw JSON. For example,
            // {"precontractid":"y8001"} becomes the param object.
            out.write(("detail=" + URLEncoder.encode("{\"body\":{\"param\":" + param + "}}", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        // Any response code other than 200 fails the test at once. Closing the input stream
        // completes the exchange before the test goes on.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    private int status(String registrationId) {
        // Reads the status field of the stored registration with this id, as the server holds it
        // after the console's requests.
        return server.stored("registrations", "id", registrationId).get("status").getAsInt();
    }

    private static boolean shows(Activity a, String text) {
        // Searches from the window's decor view, so text anywhere in the activity's layout counts,
        // not only in the current tab.
        return find(root(a), text) != null;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }
}
