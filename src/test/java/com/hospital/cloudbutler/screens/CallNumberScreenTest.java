package com.hospital.cloudbutler.screens;

import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.ui.ScreenCloudCallNumberSettingsActivity;
import com.elteza.lib_screen_cloud_mgr.bind.ui.ScreenCloudCalledNumberSettingsActivity;
import com.elteza.lib_screen_cloud_mgr.bind.ui.ScreenCloudDoctorNameSettingsActivity;
import com.elteza.lib_screen_cloud_mgr.bind.ui.ScreenCloudSettingsActivity;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.lib_commin_ui.scan_qrcode_zxing.ScanQrcodeActivity;

import org.junit.Test;

import standin.ScreensData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The call-number screen: bind caller doctors, dialect / interval / standby, rename or unbind a doctor. */
public class CallNumberScreenTest extends ScreensTestBase {

    /** From the screen's settings to its call-number settings; the seed screen already has a caller doctor. */
    private ScreenCloudCalledNumberSettingsActivity openCallNumberSettings() throws Exception {
        ScreenCloudSettingsActivity settings = openScreens();
        click(settings, R.id.lay_sreen_cloud_settings_call_number);
        // The call-number page starts first. Because a caller is already bound, it leads on to the
        // called-number settings, so both activities are followed, in this order.
        follow(ScreenCloudCallNumberSettingsActivity.class);
        ScreenCloudCalledNumberSettingsActivity called = follow(ScreenCloudCalledNumberSettingsActivity.class);
        assertTrue(shown(called).contains("王医生"));
        return called;
    }

    @Test
    public void scanningADoctorsCodeBindsItAsACaller() throws Exception {
        ScreenCloudCalledNumberSettingsActivity called = openCallNumberSettings();
        click(called, R.id.btn_add_screen_cloud_call_number);
        // The scan result is delivered by calling the scanner's success callback with the doctor's
        // user id. u2002 is the doctor shown as 李芳.
        follow(ScanQrcodeActivity.class).onScanQRCodeSuccess("u2002");
        Idle.until("the new caller", () -> shown(called).contains("李芳"));
        assertEquals("医生绑定成功", lastToast());
        // The hint counts bound doctors, now the seeded one plus the new one.
        assertEquals("已绑定2位叫号医生", text(called, R.id.tv_screen_cloud_called_number_doctor_list_hint));
        assertTrue(server.value("screens", "s9001", "doctors").contains("u2002"));
    }

    @Test
    public void dialectCallIntervalAndStandbyTimeAreSaved() throws Exception {
        ScreenCloudCalledNumberSettingsActivity called = openCallNumberSettings();
        click(called, R.id.lay_screen_cloud_called_number_languange_settings);
        // Dragging one row stores dialect "1", shown as 粤语. The interval drag of two rows gives
        // "12", shown as 12s, and the standby drag of three rows gives "15", shown as 15分钟.
        dragWheel(R.id.languangeSettingsWheelView, 1);
        confirmPicker();
        Idle.until("the dialect", () -> "1".equals(server.value("screens", "s9001", "dialect")));
        click(called, R.id.lay_screen_cloud_called_number_looptime_settings);
        dragWheel(R.id.callNumberLoopIntevalWheelView, 2);
        confirmPicker();
        Idle.until("the call interval", () -> "12".equals(server.value("screens", "s9001", "yellInterval")));
        click(called, R.id.lay_screen_cloud_called_number_standby_time_settings);
        dragWheel(R.id.standbyTimeLoopIntevalWheelView, 3);
        confirmPicker();
        Idle.until("the standby time", () -> "15".equals(server.value("screens", "s9001", "waitTime")));
        // The three labels are checked in one wait, because each one updates only after its own
        // save returns.
        Idle.until("the three values shown", () -> "粤语".equals(text(called, R.id.tv_screen_cloud_called_number_languange_name))
                && "12s".equals(text(called, R.id.tv_screen_cloud_called_number_looptime))
                && "15分钟".equals(text(called, R.id.tv_screen_cloud_called_number_standby_time)));
    }

    @Test
    public void aDialectIsPickedWhenTheStoredOneIsNotInTheList() throws Exception {
        // Dialect 7 matches no option, so the page shows 普通话. A one-row drag must still store "1"
        // rather than fail on the unknown value.
        ScreensData.setDialect(server, "s9001", 7);
        ScreenCloudCalledNumberSettingsActivity called = openCallNumberSettings();
        assertEquals("普通话", text(called, R.id.tv_screen_cloud_called_number_languange_name));
        click(called, R.id.lay_screen_cloud_called_number_languange_settings);
        dragWheel(R.id.languangeSettingsWheelView, 1);
        confirmPicker();
        Idle.until("the dialect", () -> "1".equals(server.value("screens", "s9001", "dialect")));
    }

    @Test
    public void renamingADoctorChangesTheCalledName() throws Exception {
        ScreenCloudCalledNumberSettingsActivity called = openCallNumberSettings();
        clickText(called, "王医生");
        ScreenCloudDoctorNameSettingsActivity doctor = follow(ScreenCloudDoctorNameSettingsActivity.class);
        type(doctor, R.id.et_sreen_cloud_settings_doctor_name, "王主任");
        click(doctor, R.id.btn_sreen_cloud_settings_doctor_name_save);
        Idle.until("the new called name", () -> shown(called).contains("王主任"));
        // The rename page closes itself after a successful save, and the new name appears in the
        // stored doctors field.
        assertTrue(doctor.isFinishing());
        assertTrue(server.value("screens", "s9001", "doctors").contains("王主任"));
    }

    @Test
    public void unbindingTheLastDoctorReturnsToTheCallerBinding() throws Exception {
        ScreenCloudCalledNumberSettingsActivity called = openCallNumberSettings();
        clickText(called, "王医生");
        ScreenCloudDoctorNameSettingsActivity doctor = follow(ScreenCloudDoctorNameSettingsActivity.class);
        click(doctor, R.id.txt_sreen_cloud_settings_doctor_unbind);
        Idle.until("the confirm dialog", () -> dialog() != null && find(dialog(), "确定解除该医生与叫号屏的绑定吗？") != null);
        clickText(dialog(), "确定");
        // Unbinding the only doctor sends the app back to the call-number binding page. The
        // settings page finishes, the stored doctor list becomes "[]" and the add button is
        // visible again.
        ScreenCloudCallNumberSettingsActivity bind = follow(ScreenCloudCallNumberSettingsActivity.class);
        assertEquals("医生解绑成功", lastToast());
        assertTrue(called.isFinishing());
        assertEquals("[]", server.value("screens", "s9001", "doctors"));
        assertTrue(bind.findViewById(R.id.btn_add_screen_cloud_call_number).isShown());
    }
}
