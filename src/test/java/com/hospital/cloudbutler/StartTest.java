/*
 * Startup and login tests. They run against the server and the helpers of AppTestBase: launch,
 * follow, signIn, click, type and lastToast, plus Idle.until for anything that finishes on another
 * thread. Each test reads the app's static login state or the server's record, such as the last
 * SMS code, to check what the screens did.
 */
package com.hospital.cloudbutler;

import android.content.Intent;

import com.hospital.cloudbutler.lib_config.ProjectIPPort;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.view.loading.LoadingActivity;
import com.hospital.cloudbutler.view.login.LoginActivity;
import com.hospital.cloudbutler.view.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, sign-in and sign-out. */
public class StartTest extends AppTestBase {

    @Test
    public void startLoadsTheServerConfigurationThenOpensTheLogin() throws Exception {
        launch(LoadingActivity.class);
        // The loading screen fetches the service addresses; the test waits until the house-keeper
        // address has been rewritten to the local server's HTTP port before it expects the login
        // screen.
        Idle.until("service info", () -> ProjectIPPort.houseKeeperIPPort != null
                && ProjectIPPort.houseKeeperIPPort.startsWith("http://127.0.0.1:" + server.httpPort()));
        LoginActivity login = follow(LoginActivity.class);
        assertTrue(login.findViewById(R.id.tv_other_phone_login).isShown());
    }

    @Test
    public void smsLoginOpensTheMainScreen() throws Exception {
        MainActivity main = signIn("13800138000");
        assertEquals("13800138000", UserInfoBean.mLoginVO.getPhone());
        assertFalse(main.isFinishing());
        // The half-second wait gives screens the login starts late a chance to be recorded before
        // the queue of started activities is checked.
        Thread.sleep(500);
        Idle.until("the login's screens started", () -> true);
        // Each call removes one recorded intent, so the loop drains them all; any one that names
        // MainActivity means the login opened the main screen twice.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals("a second main screen", MainActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void wrongSmsCodeShowsTheServerMessageAndStaysOnLogin() throws Exception {
        LoginActivity login = startToLogin();
        click(login, R.id.tv_other_phone_login);
        type(login, R.id.et_user_other_phone, "13800138000");
        click(login, R.id.tv_get_code);
        Idle.until("the SMS code", () -> server.lastSmsCode("13800138000") != null);
        // The code typed is always wrong: if the server sent 000000, the test types 111111, and
        // otherwise it types 000000.
        type(login, R.id.et_user_other_code, "000000".equals(server.lastSmsCode("13800138000")) ? "111111" : "000000");
        click(login, R.id.btn_login_now);
        // The toast must be the server's own error text, not one made up by the app.
        Idle.until("the server's message", () -> "验证码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void savedLoginSignsInAutomaticallyAtStart() throws Exception {
        // signIn leaves the login saved, so a fresh loading screen goes straight to MainActivity
        // without showing the login.
        signIn("13800138000");
        launch(LoadingActivity.class);
        follow(MainActivity.class);
    }

    @Test
    public void oneClickLoginIsUnavailableSoTheSmsFormIsOffered() throws Exception {
        LoginActivity login = startToLogin();
        // Tapping one-click login and then the other-phone link must leave the SMS phone-and-code
        // form visible on the same activity.
        click(login, R.id.tv_local_phone_login);
        click(login, R.id.tv_other_phone_login);
        assertTrue(login.findViewById(R.id.ll_other_phone_num).isShown());
    }
}
