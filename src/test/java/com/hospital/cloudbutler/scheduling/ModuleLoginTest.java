/*
 * Tests the screen module's own login and password-reset screens, opened by a component call after
 * the app has loaded its server configuration. openModuleLogin decides where the app goes once the
 * module screen finishes. With a saved app session, loading leads on to the main screen; without
 * one, it leads to the app's own sign-in. Each test types into the module's fields, clicks, and
 * waits for the screen to finish or for a toast. It then checks what the module cached.
 */
package com.hospital.cloudbutler.scheduling;

import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_user.activity.findpwd.FindActivity;
import com.elteza.lib_screen_cloud_mgr.lib_user.activity.login.LoginActivity;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.view.loading.LoadingActivity;
import com.hospital.cloudbutler.view.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The screen module's own sign-in with user name and password, and its password reset, each
 * going on through the app's start: to the main screen with the app's saved session, else to the app's sign-in. */
public class ModuleLoginTest extends ShiftTestBase {

    /**
     * Loads the server configuration as the app does at start (signing in to the app first, which saves its session, where
     * asked), then opens the module's login (ComponentUser getLogin).
     */
    private LoginActivity openModuleLogin(boolean appSession) throws Exception {
        // signIn leaves a saved app session behind. startToLogin only brings the app to its
        // sign-in, so no session exists.
        if (appSession) {
            signIn("13800138000");
        } else {
            startToLogin();
        }
        // The module's login is opened through a component call on lib_user.ComponentUser with
        // action getLogin, not by an intent from the app.
        CC.obtainBuilder("lib_user.ComponentUser").setActionName("getLogin").build().call();
        return follow(LoginActivity.class);
    }

    @Test
    public void signingInLoadsTheClinicAndItsDoctorsThenTheAppsSavedSessionOpensTheWorkbench() throws Exception {
        LoginActivity login = openModuleLogin(true);
        // Both cached values are cleared, so the assertions below can only pass on what this
        // sign-in loads.
        CacheDataSource.setClinicDoctorInfo(null);
        CacheDataSource.setUserName(null);
        type(login, R.id.login_name, "13800138000");
        type(login, R.id.login_pwd, "123456");
        click(login, R.id.login_btn);
        // The module screen finishing marks success. The cached user name and the three clinic
        // doctors are then read back.
        Idle.until("signed in", login::isFinishing);
        assertEquals("王建国", CacheDataSource.getUserName());
        assertEquals(3, CacheDataSource.getClinicDoctorInfo().size());
        // With the saved session, the loading screen leads to the main screen, whose workbench
        // list must fill with at least one tile.
        follow(LoadingActivity.class);
        MainActivity main = follow(MainActivity.class);
        Idle.until("the workbench tiles", () -> {
            RecyclerView tiles = main.findViewById(com.hospital.cloudbutler.R.id.rv_workbach);
            return tiles != null && tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0;
        });
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = openModuleLogin(false);
        type(login, R.id.login_name, "13800138000");
        type(login, R.id.login_pwd, "654321");
        click(login, R.id.login_btn);
        Idle.until("the message", () -> "用户名与密码不符".equals(lastToast()));
        // A refused password leaves the login screen open, with the server's message shown as a
        // toast.
        assertFalse(login.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetByCodeThenUsedToSignIn() throws Exception {
        LoginActivity login = openModuleLogin(false);
        click(login, R.id.login_forget);
        FindActivity find = follow(FindActivity.class);
        type(find, R.id.register_tel, "13900139000");
        click(find, R.id.getcode);
        // The SMS code is taken from the test server once the toast confirms it was sent. The code
        // goes into register_pwd and the new password into reset_pwd.
        Idle.until("the SMS code", () -> "验证码已发送".equals(lastToast()) && server.lastSmsCode("13900139000") != null);
        type(find, R.id.register_pwd, server.lastSmsCode("13900139000"));
        type(find, R.id.reset_pwd, "abc789");
        click(find, R.id.but_forgetpwd);
        Idle.until("signed in with the new password", find::isFinishing);
        assertEquals("修改成功", lastToast());
        // No app session exists here, so the app's own login screen follows loading. The cache
        // then holds the name of the account whose password was reset.
        follow(LoadingActivity.class);
        follow(com.hospital.cloudbutler.view.login.LoginActivity.class);
        assertEquals("李芳", CacheDataSource.getUserName());
    }
}
