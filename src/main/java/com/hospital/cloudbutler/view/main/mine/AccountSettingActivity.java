/*
 * Account settings screen that shows the logged-in name and the version label and offers a back
 * button and a logout. Logout reports an event point, drops the saved password and posts
 * FinishMainActivityEvent. It then clears the JVerification pre-login cache, unregisters push,
 * opens LoginActivity and closes this screen.
 */
package com.hospital.cloudbutler.view.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.blankj.utilcode.util.SPUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_base.model.FinishMainActivityEvent;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_config.ConstantValue;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.push.JPush;
import com.hospital.cloudbutler.view.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号设置界面。
 */
public class AccountSettingActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_left;
    private TextView tv_title;
    private TextView tv_current_account;
    private TextView tv_version;
    private Button btn_exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);

        // Views are bound before listeners are attached and data is filled in, because both later
        // steps use the fields set by initView.
        initView();
        initListener();
        initData();
    }

    /**
     * 绑定控件
     */
    private void initView() {
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_current_account = (TextView) findViewById(R.id.tv_current_account);
        tv_version = (TextView) findViewById(R.id.tv_version);
        btn_exit = (Button) findViewById(R.id.btn_exit);

        tv_title.setText(R.string.txt_mine_function_mine_setting);
    }

    /**
     * 绑定监听器
     */
    private void initListener() {
        btn_exit.setOnClickListener(this);
        tv_left.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Both values are read once from the static login record when the screen opens and are not
        // refreshed while it stays open.
        tv_current_account.setText(UserInfoBean.mLoginVO.getLoginName());
        tv_version.setText(ConstantValue.VERSIONSHOWNAME);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_exit:
                OkHttpLoader.postPoints("0112");
                // Removes the stored password entry from the SPUtils default store, so a later
                // read of that key finds nothing.
                SPUtils.getInstance().remove("savePWD");
                SPUtils.getInstance().remove("savePWD");

                // Subscribers to FinishMainActivityEvent on the default EventBus are notified
                // before the login screen is started.
                EventBus.getDefault().post(new FinishMainActivityEvent());
                JVerificationInterface.clearPreLoginCache();
                JPush.unRegister();
                startActivity(new Intent(AccountSettingActivity.this, LoginActivity.class));
                finish();
                break;
            // The left title-bar text acts as back and only closes this screen.
            case R.id.tv_left:
                finish();
                break;
        }
    }

}
