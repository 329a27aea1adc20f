/*
 * Drives the app through its real screens against the test server. The first test signs in, logs
 * out from the account settings screen and signs in again. It checks that logout clears the JPush
 * alias and tags and that the next login sets both to the user's id. The second test opens the QR
 * scanner through the same component call the app's screens use, feeds it decoded text and checks
 * what the scanner posts on the default EventBus. A catch-all subscriber is registered only while
 * onScanQRCodeSuccess runs, so only posts made during that call are counted.
 */
package com.hospital.cloudbutler.web;

import com.billy.cc.core.component.CC;
import com.hospital.cloudbutler.AppTestBase;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_base.model.DeskcardActivationBindEvent;
import com.hospital.cloudbutler.lib_base.model.ScreenBindEvent;
import com.hospital.cloudbutler.lib_commin_ui.scan_qrcode_zxing.ScanQrcodeActivity;
import com.hospital.cloudbutler.view.login.LoginActivity;
import com.hospital.cloudbutler.view.main.MainActivity;
import com.hospital.cloudbutler.view.main.mine.AccountSettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Push registration at login and logout; scanning a QR code. */
public class PushAndScanTest extends AppTestBase {

    @Test
    public void pushIsRegisteredForTheUserAtLoginAndClearedAtLogout() throws Exception {
        // The later checks expect this number to belong to user u2001 in the server's data.
        MainActivity main = signIn("13800138000");
        // Logout is reached as a user reaches it: the 我的 tab, the settings row, then the exit
        // button on AccountSettingActivity.
        Tabs.tap(main, "我的");
        click(main, R.id.lay_mine_function_setting);
        click(follow(AccountSettingActivity.class), R.id.btn_exit);
        LoginActivity login = follow(LoginActivity.class);
        // After logout the alias must be gone and the tag set empty, not merely replaced.
        assertNull(JPushInterface.registeredAlias());
        assertTrue(JPushInterface.registeredTags().isEmpty());
        // Signs in again on the login screen that logout led to, so the registration checked below
        // comes from this second login.
        enterCodeAndLogin(login, "13800138000");
        follow(MainActivity.class);
        // the first sign-in may have left a second start of the main screen, so follow can return before this login's answer
        Idle.until("push registered for the user", () -> "u2001".equals(JPushInterface.registeredAlias())
                && Collections.singleton("u2001").equals(JPushInterface.registeredTags()));
    }

    @Test
    public void scannedTextIsHandedOnAsDeskcardScreenBindOrRawText() throws Exception {
        Object deskcard = scan(10000, "DESK-0001");
        // bindType 10000 must produce a DeskcardActivationBindEvent carrying the raw text; the
        // cast fails the test if another type was posted.
        assertEquals("DESK-0001", ((DeskcardActivationBindEvent) deskcard).getScannedData());
        Object screen = scan(2, "SCREEN-0002");
        // Any other bindType, here 2, gives a ScreenBindEvent that keeps the type it was opened
        // with.
        assertEquals(2, ((ScreenBindEvent) screen).getBindType());
        assertEquals("SCREEN-0002", ((ScreenBindEvent) screen).getScannedData());
        // With no bindType the decoded string itself is posted.
        assertEquals("http://example/qr", scan(null, "http://example/qr"));
    }

    /** Opens the scanner the way the app's screens do, decodes the text and returns what the app posts. */
    private Object scan(Integer bindType, String decoded) throws Exception {
        CC.Builder call = CC.obtainBuilder("UIComponent").setActionName("showScanQrcodeActivity");
        // For null the parameter is left off entirely; that is the case in which plain text is
        // expected back.
        if (bindType != null) {
            call.addParam("bindType", bindType);
        }
        call.build().call();
        ScanQrcodeActivity scanner = follow(ScanQrcodeActivity.class);
        Events events = new Events();
        // Registered only after the scanner is up, so posts made while it opened are not counted.
        EventBus.getDefault().register(events);
        try {
            scanner.onScanQRCodeSuccess(decoded);
        } finally {
            // Unregistering in finally keeps a throwing decode from leaving this subscriber on the
            // shared default bus.
            EventBus.getDefault().unregister(events);
        }
        // A successful scan must close the scanner and post exactly one event; none or two fails
        // here.
        assertTrue(scanner.isFinishing());
        assertEquals(1, events.posted.size());
        return events.posted.get(0);
    }

    /**
     * Its method is public, as EventBus requires of subscriber methods, and takes Object so it
     * receives every event type posted.
     */
    public static class Events {
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void on(Object event) {
            posted.add(event);
        }
    }
}
