package com.hospital.cloudbutler.screens;

import android.widget.Switch;

import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.ui.ScreenCloudMachineOpenCloseTimeSettingsActivity;
import com.elteza.lib_screen_cloud_mgr.bind.ui.ScreenCloudSettingsActivity;
import com.hospital.cloudbutler.Idle;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A screen's settings: notice and voice switches, ad interval, timed power on/off. */
public class ScreenSettingsTest extends ScreensTestBase {

    @Test
    public void noticeAndVoiceSwitchesAreSavedOnTheScreen() throws Exception {
        ScreenCloudSettingsActivity settings = openScreens();
        click(settings, R.id.sreen_cloud_settings_show_notice_switch);
        // Both switches start on. Each tap saves at once, and "2" is the stored value once a
        // switch is off.
        Idle.until("notice off on the server", () -> "2".equals(server.value("screens", "s9001", "onNotice")));
        click(settings, R.id.sreen_cloud_settings_video_mute_switch);
        Idle.until("voice off on the server", () -> "2".equals(server.value("screens", "s9001", "onVoice")));
        Idle.until("the confirmation", () -> "设置成功".equals(lastToast()));
        assertFalse(((Switch) settings.findViewById(R.id.sreen_cloud_settings_show_notice_switch)).isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.sreen_cloud_settings_video_mute_switch)).isChecked());
    }

    @Test
    public void adIntervalIsPickedAndSaved() throws Exception {
        ScreenCloudSettingsActivity settings = openScreens();
        click(settings, R.id.lay_sreen_cloud_settings_ad_loop);
        // Five rows up from the current interval gives 20 seconds. It is stored as "20" and shown
        // as 20s.
        dragWheel(R.id.adLoopIntevalWheelView, 5);
        confirmPicker();
        Idle.until("the new interval", () -> "20s".equals(text(settings, R.id.tv_sreen_cloud_settings_ad_loop_time)));
        assertEquals("20", server.value("screens", "s9001", "advertiseInterval"));
    }

    @Test
    public void timedPowerOnIsScheduled() throws Exception {
        ScreenCloudSettingsActivity settings = openScreens();
        click(settings, R.id.lay_sreen_cloud_settings_switch_machine);
        ScreenCloudMachineOpenCloseTimeSettingsActivity timer = follow(ScreenCloudMachineOpenCloseTimeSettingsActivity.class);
        // Power-on must be switched on before its time can be set. Power-off is left off, which is
        // why timedOff stays "2".
        click(timer, R.id.screen_cloud_machine_open_time_switch);
        click(timer, R.id.lay_screen_cloud_machine_open_time_set);
        // A negative count drags down, so the hour moves back one row, giving 07:00.
        dragWheel(R.id.machineOpenTimeSetHourWheelView, -1);
        confirmPicker();
        assertEquals("07:00", text(timer, R.id.tv_screen_cloud_machine_open_time_set));
        click(timer, R.id.btn_ok);
        Idle.until("the timer saved", timer::isFinishing);
        assertEquals("1", server.value("screens", "s9001", "timedOpen"));
        assertEquals("07:00", server.value("screens", "s9001", "timedOpenTime"));
        assertEquals("2", server.value("screens", "s9001", "timedOff"));
        // The settings page's cached screen list is updated too, so reopening the page does not
        // show the old timer.
        assertEquals(1, settings.getAppBindingInfoVOSBeans().get(0).getTimedOpen());
    }
}
