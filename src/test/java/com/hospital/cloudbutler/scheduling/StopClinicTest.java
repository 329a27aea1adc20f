package com.hospital.cloudbutler.scheduling;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.selectorlib.WheelView;
import com.elteza.lib_screen_cloud_mgr.shiftmgr.OutPatientSettingsActivity;
import com.hospital.cloudbutler.Idle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

import standin.ShiftData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stop-clinic periods (停诊设置): list, filter by doctor, delete, add with the wheel date picker. */
public class StopClinicTest extends ShiftTestBase {

    /**
     * Both seeded periods must be rendered before returning. Later steps, and the refusal test's
     * count of 2, rely on the list holding exactly these two.
     */
    private OutPatientSettingsActivity openList() throws Exception {
        OutPatientSettingsActivity page = openSetting("停诊设置");
        Idle.until("the periods", () -> shown(page).contains("李芳(停诊)") && shown(page).contains("赵强(停诊)"));
        return page;
    }

    /** Opens the add form and returns it once it lists the clinic's doctors. */
    private static View openAddForm(OutPatientSettingsActivity page) throws Exception {
        click(page, R.id.new_puls);
        Idle.until("the add form", () -> page.findViewById(R.id.btn_close_save) != null);
        // The form root is taken as the save button's parent. Lookups are then scoped to the form,
        // so a doctor's name in the list behind it is not matched.
        View form = (View) page.findViewById(R.id.btn_close_save).getParent();
        Idle.until("the doctors", () -> withText(form, "王建国") != null && withText(form, "赵强") != null);
        return form;
    }

    /** The confirmation dialog with this message, once it shows (the loading dialog may show first). */
    private static AlertDialog confirm(String message) throws Exception {
        Idle.until("the dialog: " + message, () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a missing message into "null", so a dialog without a message
            // never matches.
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        // Once the wait holds, the latest dialog is the one with this message, provided no other
        // dialog has opened since.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aPeriodAddedForADoctorWarnsOfBookedPatientsAndIsListed() throws Exception {
        OutPatientSettingsActivity page = openList();
        View form = openAddForm(page);
        // the signed-in doctor comes ticked; tick another one as well
        withText(form, "李芳").performClick();
        click(page, R.id.btn_close_save);
        // The warning counts one booked patient in the new period.
        AlertDialog dialog = confirm("该时段已有 1 位患者预约挂号，停诊后请及时通知已预约的患者");
        String today = LocalDate.now().toString();
        // The period is already stored while the warning shows: the check runs before the positive
        // button is pressed. The stored form is start, " - ", end, then the JSON array of ticked
        // doctor ids, here both u2001 and u2002.
        assertTrue(ShiftData.closures(server).contains(today + " 1 - " + today + " 2 [\"u2001\",\"u2002\"]"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list joins the period's doctor names with 、 and appends (停诊).
        Idle.until("the new period in the list", () -> shown(page).contains("王建国、李芳(停诊)"));
    }

    @Test
    public void aPeriodWithNoDoctorTickedIsRefused() throws Exception {
        OutPatientSettingsActivity page = openList();
        // untick the signed-in doctor, who comes ticked
        withText(openAddForm(page), "王建国").performClick();
        click(page, R.id.btn_close_save);
        assertEquals("请选择一名医生", lastToast());
        // The refusal happens before anything reaches the server, so only the two seeded periods
        // remain.
        assertEquals(2, ShiftData.closures(server).size());
    }

    @Test
    public void theListFiltersByDoctorAndAPeriodIsDeleted() throws Exception {
        OutPatientSettingsActivity page = openList();
        // The search covers the whole window because the doctor filter is not inside the list.
        withText(page.getWindow().getDecorView(), "李芳").performClick();
        // the list is emptied first and refilled by a filter on a worker thread
        Idle.until("only 李芳's period", () -> !shown(page).contains("赵强(停诊)") && shown(page).contains("李芳(停诊)"));
        withText(page.getWindow().getDecorView(), "删除").performClick();
        confirm("确定要删除这条停诊记录吗？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server deletion is awaited first and the list reload second, because the reload only
        // follows the deletion.
        Idle.until("the period deleted", () -> ShiftData.closures(server).size() == 1);
        Idle.until("the list reloaded", () -> !shown(page).contains("李芳(停诊)"));
        // The one surviving period is the one whose doctor array is ["u2003"].
        assertTrue(ShiftData.closures(server).get(0).endsWith("[\"u2003\"]"));
    }

    @Test
    public void theWheelPickerGivesTheDayDraggedTo() throws Exception {
        OutPatientSettingsActivity page = openList();
        openAddForm(page);
        click(page, R.id.ll_selector_start);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        WheelView day = pop.getContentView().findViewById(R.id.day);
        // The wheel has zero height until laid out, and both the middle point and the row height
        // depend on layout.
        Idle.until("the wheel laid out", () -> day.getHeight() > 0);
        // drag the day wheel up by one row: the next day comes to the middle
        int row = day.getChildAt(0).getHeight();
        // Example with a 200-pixel wheel and 40-pixel rows: the finger goes down at y 100 and
        // moves to 100 - 60 = 40. That is a drag of one and a half rows, which the test expects to
        // move the selection by exactly one day.
        float y = day.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        day.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y - row * 1.5f, 0));
        day.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y - row * 1.5f, 0));
        pop.getContentView().findViewById(R.id.btnOK).performClick();

        LocalDate today = LocalDate.now();
        // The expected day wraps within the same month, so the wheel is assumed to wrap too. Day
        // 15 of a 30-day month gives 15 % 30 + 1 = 16; day 30 gives 30 % 30 + 1 = 1, the first of
        // the same month.
        String chosen = today.withDayOfMonth(today.getDayOfMonth() % today.lengthOfMonth() + 1)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        // The half-day label follows the device clock at test time, and the page separates it from
        // the date with two spaces.
        String half = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM ? "上午" : "下午";
        assertEquals(chosen + "  " + half, text(page, R.id.st_begin));
        // Pressing OK must also dismiss the popup.
        assertFalse(pop.isShowing());
    }
}
