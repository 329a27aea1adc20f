/*
 * Tests the doctor scheduling screens, each opened from the workbench through ShiftTestBase and
 * checked against the state the test server keeps, read through ShiftData. Settings pages are
 * either native forms or web views. Form changes are read back from the server right after each
 * click, while web pages are checked only by the URL the shadowed WebView last loaded. Printing
 * tests set the shadowed device make and model and clear TicketPrinter, then read the recorded
 * job. The last test hosts two fragments in a bare FragmentActivity.
 */
package com.hospital.cloudbutler.scheduling;

import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;

import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_user.activity.drawlayout.DrawActivity;
import com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.Fragment_dredge;
import com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.Fragment_people;
import com.elteza.lib_screen_cloud_mgr.shiftmgr.DoctorSchedulingActivity;
import com.elteza.lib_screen_cloud_mgr.shiftmgr.OutPatientSettingsActivity;
import com.hospital.cloudbutler.Idle;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

import printer.TicketPrinter;
import standin.ShiftData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Doctor scheduling (医生排班): its menu, the appointment window, timetables, hours, notice text, QR code. */
public class SchedulingTest extends ShiftTestBase {

    @Test
    public void theTileOpensTheSchedulingMenuWithTheClinicsDoctors() throws Exception {
        // With the cache cleared, the doctors can only come from the load the scheduling screen
        // starts. The second doctor is then checked by real name.
        CacheDataSource.setClinicDoctorInfo(null);
        DoctorSchedulingActivity scheduling = openScheduling();
        String menu = shown(scheduling);
        for (String entry : new String[]{"公告设置", "营业时间", "排班挂号", "停诊设置", "取号二维码"}) {
            assertTrue(menu, menu.contains(entry));
        }
        assertEquals("李芳", CacheDataSource.getClinicDoctorInfo().get(1).getRealName());
    }

    @Test
    public void theAppointmentWindowIsSavedOnEveryChange() throws Exception {
        OutPatientSettingsActivity page = openSetting("排班挂号");
        // The count starts at 7 days from the clinic setting. One minus click must reach the
        // server as 6, with no save button involved.
        Idle.until("the clinic setting", () -> "7".equals(text(page, R.id.aam_num)));
        Switch booking = page.findViewById(R.id.subscribe_switch);
        assertTrue(booking.isChecked());
        click(page, R.id.lay_user_subscribe_minus);
        Idle.until("6 days saved", () -> ShiftData.openDays(server) == 6);
        // Switching booking off is saved as isEnd 0, and the day count on screen stays at 6.
        booking.performClick();
        Idle.until("booking switched off", () -> ShiftData.isEnd(server) == 0);
        assertEquals("6", text(page, R.id.aam_num));
    }

    @Test
    public void theTimetableTabLoadsTheTimetablePageWithoutItsTitle() throws Exception {
        OutPatientSettingsActivity page = openSetting("排班挂号");
        // aam_rgst switches to the timetable tab, which loads a web page carrying clinic id c1001.
        click(page, R.id.aam_rgst);
        Idle.until("the web page", () -> webView(page.getWindow().getDecorView()) != null);
        WebView web = webView(page.getWindow().getDecorView());
        assertEquals("http://127.0.0.1:" + server.httpPort() + "/us/static/timetable/tableRow.html?clinicId=c1001",
                shadowOf(web).getLastLoadedUrl());
        // the page's own title bar (above the web view's frame) is hidden: the tab bar is the title here
        assertFalse(((android.view.View) web.getParent().getParent()).findViewById(R.id.rl_title).isShown());
    }

    @Test
    public void businessHoursLoadTheClinicsHoursPage() throws Exception {
        OutPatientSettingsActivity page = openSetting("营业时间");
        Idle.until("the web page", () -> webView(page.getWindow().getDecorView()) != null);
        String url = shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
        // Only the URL's start and end are fixed, so any path between the /us/ prefix and the page
        // is accepted.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.httpPort() + "/us/")
                && url.endsWith("static/abh/index.html?clinicId=c1001"));
        assertTrue(shown(page).contains("营业时间"));
    }

    @Test
    public void theClinicNoticeIsShownEditedAndSaved() throws Exception {
        OutPatientSettingsActivity page = openSetting("公告设置");
        Idle.until("the notice", () -> text(page, R.id.notice_content).equals("本周六下午停诊，急诊请拨打120。"));
        EditText notice = page.findViewById(R.id.notice_content);
        // Replacing each NUL of a 200-char array gives 200 identical characters, filling the field
        // to its limit.
        notice.setText(new String(new char[200]).replace('\0', '字'));
        notice.setSelection(200);
        // Inserting one more at position 200 would make 201 characters. The field takes the extra
        // back to 200 and leaves the cursor at 200.
        notice.getText().insert(200, "多");
        assertEquals("one past the 200 characters is taken back", 200, notice.length());
        assertEquals("the cursor stays at the end", 200, notice.getSelectionStart());
        // type replaces the long text with a short notice, which the save button sends before the
        // page closes.
        type(page, R.id.notice_content, "国庆期间照常营业。");
        click(page, R.id.notic_save);
        Idle.until("the page closes", page::isFinishing);
        assertEquals("国庆期间照常营业。", ShiftData.clinicNotice(server));
    }

    @Test
    public void theNumberTakingQrIsShownAndPrintedOnASunmiT() throws Exception {
        ShadowBuild.setManufacturer("SUNMI");
        ShadowBuild.setModel("T2");
        TicketPrinter.clear();
        OutPatientSettingsActivity page = openSetting("取号二维码");
        ImageView qr = page.findViewById(R.id.iv_qr);
        Idle.until("the QR image", () -> qr.getDrawable() instanceof BitmapDrawable);
        click(page, R.id.btn_print_number);
        Idle.until("the ticket", () -> !TicketPrinter.getJobs().isEmpty());
        List<String> ticket = TicketPrinter.getJobs().get(0);
        assertEquals("康宁社区诊所", ticket.get(0));
        assertEquals(TicketPrinter.QR_CODE + "http://127.0.0.1:" + server.httpPort() + "/page/register?clinicId=c1001&doctorId=u2001",
                ticket.get(2));
        Idle.until("the toast", () -> "打印完毕".equals(lastToast()));
    }

    /** No screen hosts these two pages; they are shown here in a plain activity. */
    @Test
    public void thePeoplePageOpensTheQrAndTheAccountFormAsksForAPhone() throws Exception {
        FragmentActivity host = launch(FragmentActivity.class);
        // commitNow adds the fragment synchronously, so its views exist before the click that
        // follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_people()).commitNow();
        click(host, R.id.dredge_code);
        DrawActivity qrPage = follow(DrawActivity.class);
        assertTrue(shown(qrPage).contains("取号二维码"));

        FragmentActivity form = launch(FragmentActivity.class);
        form.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Fragment_dredge()).commitNow();
        assertTrue(shown(form).contains("开通账号"));
        // With no phone number typed, the open-account button only shows the toast asking for one.
        click(form, R.id.dredge);
        assertEquals("请输入手机号码!", lastToast());
    }
}
