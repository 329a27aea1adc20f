/*
 * Handles the password-reset screen: it asks for a verification code, checks the inputs and resets
 * the password. It reuses LoginPresenter and LoginView, so the reset and the login that follows go
 * through the same presenter. The flow is getResetPwdCode, then resetPwd, then onResetResult,
 * which logs in again with the new password. On login success, onLoginResult hands the token to
 * the app component's "mainAction" and closes the screen. A 60-second countdown disables the
 * get-code button while it runs.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.activity.findpwd;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseActivity;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.ToastUtils;
import com.elteza.lib_screen_cloud_mgr.lib_user.activity.login.LoginInfo;
import com.elteza.lib_screen_cloud_mgr.lib_user.activity.login.LoginPresenter;
import com.elteza.lib_screen_cloud_mgr.lib_user.activity.login.LoginView;
import com.elteza.lib_screen_cloud_mgr.lib_user.cto.LoginContent;

public class FindActivity extends BaseActivity<LoginView, LoginPresenter> implements LoginView, View.OnClickListener {

    private EditText mRegisterTel;
    private EditText mRegisterPwd;
    private Button mButForgetpwd;
    private ImageView mHidePwd;
    private String phonetel;
    private TextView mGetcode;
    private String code;
    private ImageView mTitleBack;
    private TimeCount time;
    private EditText mResetPwd;
    /**
     * Set from the input on submit, then reused by onResetResult to log in.
     */
    private String password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 60,000 ms total with 1,000 ms ticks, so the get-code label counts down about once per
        // second.
        time = new TimeCount(60000, 1000);

        initView();
    }

    @Override
    protected int setContentView() {
        return R.layout.user_find;
    }

    private void initView() {

        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mRegisterTel = (EditText) findViewById(R.id.register_tel);
        mRegisterPwd = (EditText) findViewById(R.id.register_pwd);
        mResetPwd = (EditText) findViewById(R.id.reset_pwd);
        mButForgetpwd = (Button) findViewById(R.id.but_forgetpwd);
        mGetcode = (TextView) findViewById(R.id.getcode);
        mHidePwd = (ImageView) findViewById(R.id.user_hide_pwd);
        mHidePwd.setOnClickListener(this);
        mGetcode.setOnClickListener(this);
        mButForgetpwd.setOnClickListener(this);
        mTitleBack.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Fields are checked in order phone, code, new password; the first empty one shows a toast
        // and stops the submit.
        if (id == R.id.but_forgetpwd) {
            phonetel = mRegisterTel.getText().toString().trim();
            code = mRegisterPwd.getText().toString().trim();
            password = mResetPwd.getText().toString().trim();
            if ("".equals(phonetel) || phonetel == null) {
                ToastUtils.showToast(this, "请输入手机号");
                return;
            }
            if ("".equals(code) || code == null) {
                ToastUtils.showToast(this, "请输入验证码");
                return;
            }
            if ("".equals(password) || password == null) {
                ToastUtils.showToast(this, "请输入您的新密码!");
                return;
            }
            // Argument order is code, new password, phone number.
            getPresenter().resetPwd(code, password, phonetel);

        } else if (id == R.id.title_back) {
            finish();

        } else if (id == R.id.getcode) {
            String tel = mRegisterTel.getText().toString().trim();
            // The code request and the countdown both start even when the phone field is empty.
            getPresenter().getResetPwdCode(tel);
            time.start();
        } else if (id == R.id.user_hide_pwd) {
            //129 为隐藏的密码，145 为可见的密码
            int inputType = mResetPwd.getInputType();

            int length = mResetPwd.length();
            // 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, and 145 is TYPE_CLASS_TEXT |
            // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD.
            if (inputType == 129) {
                mHidePwd.setImageResource(R.drawable.eye_open);
                mResetPwd.setInputType(145);
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text.
                mResetPwd.setSelection(length);
            } else {
                mHidePwd.setImageResource(R.drawable.eye_close);
                mResetPwd.setInputType(129);
                mResetPwd.setSelection(length);
            }

        }
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void onLoginResult(LoginContent loginContent) {
        String userToken = loginContent.getUserToken();
        CC.obtainBuilder("s1m.ComponentApp") // 组件名
                .setActionName("mainAction")
                .addParam("token", userToken)
                .build()
                .call();
        finish();
    }

    @Override
    public void onResetResult(String content) {

        // Logs in with the phone and new password saved at submit, using the forget flag from the
        // presenter's init data; success comes back through onLoginResult.
        LoginInfo initData = getPresenter().getInitData();
        LoginInfo loginInfo = new LoginInfo(phonetel,password,initData.forget);
        getPresenter().login(loginInfo);


    }

    @Override
    public LoginView createView() {
        return this;
    }


    /**
     * Drives the get-code label: onTick disables it and shows whole seconds left, and onFinish
     * enables it again.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetcode.setClickable(false);
            // Integer division floors the time: 42,300 ms left shows 42.
            mGetcode.setText("再次获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            mGetcode.setText("重新获取验证码");
            mGetcode.setClickable(true);
        }
    }
}
