package com.hospital.cloudbutler.scheduling;

import com.billy.cc.core.component.CC;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_user.activity.findpwd.FindActivity;
import com.elteza.lib_screen_cloud_mgr.lib_user.activity.login.LoginActivity;
import com.hospital.cloudbutler.Idle;
import com.hospital.cloudbutler.view.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The screen module's own sign-in with user name and password, and its password reset (J07, J08),
 * each ending on the app's main screen. */
public class ModuleLoginTest extends ShiftTestBase {

    /** Loads the server configuration as the app does at start, then opens the module's login (ComponentUser getLogin). */
    private LoginActivity openModuleLogin() throws Exception {
        startToLogin();
        CC.obtainBuilder("lib_user.ComponentUser").setActionName("getLogin").build().call();
        return follow(LoginActivity.class);
    }

    @Test
    public void signingInLoadsTheClinicAndItsDoctors() throws Exception {
        CacheDataSource.setClinicDoctorInfo(null);
        CacheDataSource.setUserName(null);
        LoginActivity login = openModuleLogin();
        type(login, R.id.login_name, "13800138000");
        type(login, R.id.login_pwd, "123456");
        click(login, R.id.login_btn);
        Idle.until("signed in", login::isFinishing);
        follow(MainActivity.class);
        assertEquals("王建国", CacheDataSource.getUserName());
        assertEquals(3, CacheDataSource.getClinicDoctorInfo().size());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = openModuleLogin();
        type(login, R.id.login_name, "13800138000");
        type(login, R.id.login_pwd, "654321");
        click(login, R.id.login_btn);
        Idle.until("the message", () -> "用户名与密码不符".equals(lastToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetByCodeThenUsedToSignIn() throws Exception {
        LoginActivity login = openModuleLogin();
        click(login, R.id.login_forget);
        FindActivity find = follow(FindActivity.class);
        type(find, R.id.register_tel, "13900139000");
        click(find, R.id.getcode);
        Idle.until("the SMS code", () -> "验证码已发送".equals(lastToast()) && server.lastSmsCode("13900139000") != null);
        type(find, R.id.register_pwd, server.lastSmsCode("13900139000"));
        type(find, R.id.reset_pwd, "abc789");
        click(find, R.id.but_forgetpwd);
        Idle.until("signed in with the new password", find::isFinishing);
        follow(MainActivity.class);
        assertEquals("修改成功", lastToast());
        assertEquals("李芳", CacheDataSource.getUserName());
    }
}
