/*
 * Password login screen built on BaseActivity's presenter pattern: createPresenter and createView
 * connect it to LoginPresenter, which supplies the saved login fields and performs the login.
 * initView prefills the name and the checkbox from getInitData, and the password only when that
 * stored flag is set. The login button validates the trimmed inputs and passes them to the
 * presenter. The presenter answers through onLoginResult, which starts the main component with the
 * user token and closes this screen.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.constants.Components;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseActivity;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.ToastUtils;
import com.elteza.lib_screen_cloud_mgr.lib_user.activity.findpwd.FindActivity;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.LoginContent;

/**
 * 用户名密码登录；勾选记住密码时下次打开带出密码。登录成功后取诊所医生列表，再进入主界面。
 */
public class LoginActivity extends BaseActivity<LoginView, LoginPresenter> implements LoginView, View.OnClickListener {

    private EditText mLoginName;
    private EditText mLoginPwd;
    private CheckBox mRememberPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int setContentView() {
        return R.layout.user_login;
    }

    private void initView() {
        mLoginName = (EditText) findViewById(R.id.login_name);
        mLoginPwd = (EditText) findViewById(R.id.login_pwd);
        mRememberPwd = (CheckBox) findViewById(R.id.login_remember);
        Button mLoginBtn = (Button) findViewById(R.id.login_btn);
        TextView mForgetPwd = (TextView) findViewById(R.id.login_forget);
        mLoginBtn.setOnClickListener(this);
        mForgetPwd.setOnClickListener(this);

        // initView runs only after super.onCreate has returned, so the presenter has to be
        // available by then for this call.
        LoginInfo initData = getPresenter().getInitData();
        mLoginName.setText(initData.username);
        mRememberPwd.setChecked(initData.forget);
        // The password field is filled only when the forget flag is set; otherwise it stays empty
        // whatever password the init data carries.
        if (initData.forget) {
            mLoginPwd.setText(initData.password);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.login_btn) {
            // Both fields are trimmed, so input made only of spaces counts as empty, and leading
            // or trailing spaces are never sent.
            String username = mLoginName.getText().toString().trim();
            String password = mLoginPwd.getText().toString().trim();
            if ("".equals(username)) {
                ToastUtils.showToast(this, "请输入用户名");
                return;
            }
            if ("".equals(password)) {
                ToastUtils.showToast(this, "请输入密码");
                return;
            }
            // The checkbox state travels together with the credentials, so the presenter gets the
            // user's choice along with the login itself.
            getPresenter().login(new LoginInfo(username, password, mRememberPwd.isChecked()));
        } else if (id == R.id.login_forget) {
            startActivity(new Intent(this, FindActivity.class));
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public LoginView createView() {
        return this;
    }

    @Override
    public void onLoginResult(LoginContent result) {
        // Passes the token from the login result as parameter "token" to the main action of the
        // app-init component.
        CC.obtainBuilder(Components.ComponentAppInit)
                .setActionName(Components.ComponentAppMain)
                .addParam("token", result.getUserToken())
                .build()
                .call();
        // This screen is finished right after handing over, so going back from the main screen
        // does not return to login.
        finish();
    }

    @Override
    public void onResetResult(String any) {
    }
}
