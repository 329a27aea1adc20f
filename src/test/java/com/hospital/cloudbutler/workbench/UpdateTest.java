/*
 * Runs the app-update flow against the WorkbenchTestBase server. Signing in opens MainActivity,
 * whose version check starts UpdataAppActivity with release notes and accept and cancel buttons.
 * Accepting starts UpdataAppDownLoadActivity, which saves version.apk to external storage and
 * starts an intent with the APK MIME type. server.releaseVersion switches the release to a forced
 * one, and server.stop cuts the download off. The last test leaves a package on disk and expects
 * the installer to start after sign-in.
 */
package com.hospital.cloudbutler.workbench;

import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.zip.ZipFile;

import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_update.zhiyiframe.activity.UpdataAppActivity;
import com.hospital.cloudbutler.lib_update.zhiyiframe.activity.UpdataAppDownLoadActivity;
import com.hospital.cloudbutler.view.login.LoginActivity;
import com.hospital.cloudbutler.view.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new version of the app: offered at sign-in, downloaded and installed; a package left uninstalled. */
public class UpdateTest extends WorkbenchTestBase {

    /** Signs in; the main screen the login opens with the user's data checks for a new version, which is offered. */
    private UpdataAppActivity updateOffer() throws Exception {
        LoginActivity login = startToLogin();
        enterCodeAndLogin(login, "13800138000");
        // MainActivity is launched with the intent the login started, identified by its
        // userInfoDTO extra.
        launch(MainActivity.class, started("MainActivity with the user's data", i -> i.hasExtra("userInfoDTO")));
        return follow(UpdataAppActivity.class);
    }

    @Test
    public void optionalUpdateIsOfferedAndCanBeDeclined() throws Exception {
        UpdataAppActivity offer = updateOffer();
        WebView notes = offer.findViewById(R.id.wv_container);
        // The Robolectric shadow records the HTML passed to the WebView's loadDataWithBaseURL.
        assertEquals("<p>1. 新增云屏广告管理</p><p>2. 修复已知问题</p>", shadowOf(notes).getLastLoadDataWithBaseURL().data);
        assertTrue(offer.findViewById(R.id.bt_cancel).isShown());
        click(offer, R.id.bt_cancel);
        assertTrue(offer.isFinishing());
    }

    @Test
    public void forcedUpdateCannotBeDeclined() throws Exception {
        // The second argument marks version 1.2 as forced.
        server.releaseVersion("1.2", true);
        UpdataAppActivity offer = updateOffer();
        assertFalse(offer.findViewById(R.id.bt_cancel).isShown());
        // A back press must not close a forced offer.
        offer.onBackPressed();
        assertFalse(offer.isFinishing());
    }

    @Test
    public void updateDownloadsTheNewVersionAndInstallsIt() throws Exception {
        UpdataAppActivity offer = updateOffer();
        click(offer, R.id.bt_updata);
        follow(UpdataAppDownLoadActivity.class);
        // The installer is recognised by the APK MIME type on the intent the app started.
        Intent install = started("the installer", i -> "application/vnd.android.package-archive".equals(i.getType()));
        File apk = new File(Environment.getExternalStorageDirectory(), "version.apk");
        // The saved file is opened as a zip, and its manifest must name the package the server
        // offered; the "\\A" delimiter reads the whole stream as one token.
        try (ZipFile zip = new ZipFile(apk); Scanner manifest = new Scanner(zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF")))) {
            assertTrue(manifest.useDelimiter("\\A").next().contains("Name: cloudbutler-1.1.apk"));
        }
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("version.apk"));
    }

    @Test
    public void aDownloadThatLosesTheNetworkSaysSo() throws Exception {
        UpdataAppActivity offer = updateOffer();
        // The server stops after the offer, so the download's request fails.
        server.stop();
        click(offer, R.id.bt_updata);
        follow(UpdataAppDownLoadActivity.class);
        String netError = offer.getString(R.string.net_error_text);
        // The toast must match the app's net_error_text string.
        Idle.until("the network error", () -> netError.equals(lastToast()));
    }

    @Test
    public void packageLeftByADownloadIsInstalledWhenTheMainScreenOpens() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "version.apk");
        // A two-byte file is placed at the download path before sign-in, with no download run in
        // this test.
        Files.write(apk.toPath(), new byte[]{'P', 'K'});
        signIn("13800138000");
        // The installer intent here can only come from the main screen finding that file.
        Intent install = started("the installer", i -> "application/vnd.android.package-archive".equals(i.getType()));
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("version.apk"));
    }
}
