/*
 * Covers the screen manager's entry and binding flows. The admin opens the bound screens through
 * openScreens, while a second account is refused the list. Binding is driven by calling the
 * scanner's success callback with a screen code, and unbinding and renaming go through the
 * settings page's own controls. Each result is read from the page's shown text, its visibility or
 * the last toast.
 */
package com.hospital.cloudbutler.screens;

import android.view.View;

import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.bind.ScreenCloudBindActivity;
import com.elteza.lib_screen_cloud_mgr.bind.ui.ScreenCloudNameSettingsActivity;
import com.elteza.lib_screen_cloud_mgr.bind.ui.ScreenCloudSettingsActivity;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.lib_commin_ui.scan_qrcode_zxing.ScanQrcodeActivity;
import com.hospital.cloudbutler.view.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Screen manager: open and list, bind by QR, unbind, rename. */
public class ScreenBindTest extends ScreensTestBase {

    @Test
    public void adminOpensScreenManagementAndSeesTheBoundScreens() throws Exception {
        ScreenCloudSettingsActivity settings = openScreens();
        Idle.until("the screen tab", () -> shown(settings).contains("候诊大厅"));
    }

    @Test
    public void nonAdminIsRefusedTheScreenList() throws Exception {
        // This account is not a clinic admin, so tapping the tile only shows a refusal toast and
        // opens no screen page.
        MainActivity main = signIn("13900139000");
        clickTile(main, "云屏管理");
        Idle.until("the refusal", () -> "您没有云屏管理权限，请联系诊所管理员".equals(lastToast()));
    }

    @Test
    public void scanningANewScreenBindsItAsANewTab() throws Exception {
        ScreenCloudSettingsActivity settings = openScreens();
        click(settings, R.id.iv_common_title_right);
        // ZYS0002 is not yet bound, so it is added and gets the default tab name 云屏0002.
        follow(ScanQrcodeActivity.class).onScanQRCodeSuccess("ZYS0002");
        Idle.until("the new screen's tab", () -> shown(settings).contains("云屏0002"));
        assertEquals("云屏绑定成功", lastToast());
    }

    @Test
    public void scanningAnAlreadyBoundScreenShowsTheServerMessage() throws Exception {
        ScreenCloudSettingsActivity settings = openScreens();
        click(settings, R.id.iv_common_title_right);
        // ZYS0001 is already bound to this clinic. The toast shows the server's own message text
        // unchanged.
        follow(ScanQrcodeActivity.class).onScanQRCodeSuccess("ZYS0001");
        Idle.until("the server's message", () -> "该云屏已绑定本诊所".equals(lastToast()));
    }

    @Test
    public void unbindingTheLastScreenReturnsToTheScanPrompt() throws Exception {
        ScreenCloudSettingsActivity settings = openScreens();
        // The seed has a single bound screen, so unbinding it leaves none: the bind page shows its
        // not-bound layout and the settings page finishes.
        click(settings, R.id.btn_sreen_cloud_unbind);
        ScreenCloudBindActivity bind = follow(ScreenCloudBindActivity.class);
        Idle.until("the not-bound prompt", () -> bind.findViewById(R.id.lay_screen_cloud_not_bind).getVisibility() == View.VISIBLE);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void renamingAScreenRenamesItsTab() throws Exception {
        ScreenCloudSettingsActivity settings = openScreens();
        click(settings, R.id.lay_sreen_cloud_settings_name);
        ScreenCloudNameSettingsActivity rename = follow(ScreenCloudNameSettingsActivity.class);
        type(rename, R.id.et_sreen_cloud_settings_name, "二楼诊室");
        click(rename, R.id.btn_sreen_cloud_settings_name_save);
        Idle.until("the renamed tab", () -> shown(settings).contains("二楼诊室"));
        assertTrue(rename.isFinishing());
        // The tab is renamed in place rather than added, so the old name no longer shows.
        assertFalse(shown(settings).contains("候诊大厅"));
    }
}
