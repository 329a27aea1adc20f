/*
 * Runs the login screen, which offers two routes: one-key login through the JVerification
 * authorization page, and login with a phone number plus an SMS code typed into this activity's
 * own form. onCreate first checks whether one-key login is available, then sets the SDK's custom
 * page and starts loginAuth before inflating its own layout. A token from the SDK or a tap on the
 * form's login button both end in loginNow, which posts to one of two endpoints and passes the
 * parsed UserInfoDTO to LoginCommonLogic. All requests use tag 101, so onDestroy can cancel them,
 * and a CloseActivityEvent on EventBus finishes the screen.
 */
package com.hospital.cloudbutler.view.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.application.MyApplication;
import com.hospital.cloudbutler.lib_base.model.CloseActivityEvent;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_commin_ui.utils.AuthHandler;
import com.hospital.cloudbutler.lib_commin_ui.utils.RegexpUtil;
import com.hospital.cloudbutler.lib_commin_ui.utils.StatusBarUtils;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_config.ConstantValue;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForWXBean;
import com.hospital.lib_common_utils.DeviceInfoUtils;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ObjectSaveUtils;
import com.hospital.lib_common_utils.ScreenUtils;
import com.hospital.lib_common_utils.StringUtil;
import com.hospital.lib_common_utils.ZYToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   :登录模块
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Hidden container that becomes visible when the user taps the custom "other way" view on the
     * SDK authorization page.
     */
    private FrameLayout id_fl_view;

    private ImageView iv_logo;
    private LinearLayout ll_other_phone_num, ll_local_phone_num;
    private Button btn_login, btn_login_now;
    private TextView tv_user_phone, tv_get_code;
    private TextView tv_other_phone_login;
    private TextView tv_local_phone_login;
    public static final int REQUEST_READ_PHONE_STATE = 1;
    private EditText et_user_other_code, et_user_other_phone;
    private static final int HTTP_FIND_NEW_VERSION = 103;
    /**
     * Copied into tv_user_phone by initView.
     */
    private String localPhone = "";

    private static final int RESULT_CODE_FORGET_PWD_OK = 200;
    /**
     * Starts true and is cleared in onCreate when the SDK reports verification unavailable;
     * initView reads it, so it must be settled before initView runs.
     */
    private boolean isSupportOneKeyLogin = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView so that the flag is final when the one-key entry's visibility is
        // decided.
        if (!JVerificationInterface.checkVerifyEnable(LoginActivity.this)) {
            ZYToastUtils.showShortToast("请检查手机网络是否开启【设置】-【移动数据网络】");
            isSupportOneKeyLogin = false;
        }
        // initAutoLogin runs even when the flag was just cleared; the toast above is the only hint
        // the user gets in that case.
        initAutoLogin();//免密登录的初始化
        setContentView(R.layout.login_layout);
        StatusBarUtils.with(this).init();
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // onCreate path from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
        initListener();
    }

    /**
     * 关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CloseActivityEvent event) {
        // Any non-null CloseActivityEvent closes this screen, delivered on the main thread.
        if (null != event) {
            finish();
        }
    }

    /**
     * Also called from onClick for tv_local_phone_login, so each tap applies the UI config again
     * and launches a new authorization attempt.
     */
    private void initAutoLogin() {

        // Sets the custom page before loginAuth so that the page opened below uses this
        // configuration.
        setUIConfig();

        JVerificationInterface.loginAuth(this, false, (code, content, operator, data) -> {
            // Only result code 6000 hands content to loginNow as the token; because that token is
            // non-empty, loginNow takes the token branch. Code 6004 only shows a retry toast, and
            // every other code is dropped silently.
            if (code == 6000) {
                ZYToastUtils.showShortToast(getString(R.string.txt_logining));
                loginNow(content);
            } else if (code == 6004) {
                ZYToastUtils.showShortToast("正在登录中，稍后再试");
            }
        });
    }

    /**
     * 事件监听
     */
    private void initListener() {

        // All five views route to onClick, which tells them apart by view id.
        tv_other_phone_login.setOnClickListener(this);
        tv_local_phone_login.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_login_now.setOnClickListener(this);
        /**
         * 用户输入监听
         */
        et_user_other_phone.addTextChangedListener(new TextWatcher() {
            @SuppressLint("NewApi")
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("NewApi")
            @Override
            public void afterTextChanged(Editable editable) {
                // Only the text colour depends on the 11-character length; the get-code click
                // still runs its own empty and regex checks.
                if (StringUtil.isNotEmpty(editable.toString()) && editable.toString().length() == 11) {
                    tv_get_code.setTextColor(getResources().getColor(R.color.text_333));
                } else {
                    tv_get_code.setTextColor(getResources().getColor(R.color.text_BBB));
                }
                // The login button is enabled only when both fields are non-empty. The code
                // watcher below applies the same rule, because either field may be the last one
                // edited. Example: phone filled and code empty gives alpha 0.15 and not clickable,
                // and typing one digit into the code gives alpha 1.0 and clickable.
                if (StringUtil.isNotEmpty(editable.toString()) && StringUtil.isNotEmpty(et_user_other_code.getText().toString())) {
                    btn_login_now.setClickable(true);
                    btn_login_now.setAlpha(1.0f);
                } else {
                    btn_login_now.setClickable(false);
                    btn_login_now.setAlpha(0.15f);
                }
            }
        });

        /**
         *  验证码输入
         */
        et_user_other_code.addTextChangedListener(new TextWatcher() {
            @SuppressLint("NewApi")
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @SuppressLint("NewApi")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @SuppressLint("NewApi")
            @Override
            public void afterTextChanged(Editable editable) {
                // Mirror of the phone watcher's rule, seen from the code field.
                if (StringUtil.isNotEmpty(editable.toString()) && StringUtil.isNotEmpty(et_user_other_phone.getText().toString())) {
                    btn_login_now.setClickable(true);
                    btn_login_now.setAlpha(1.0f);
                } else {
                    btn_login_now.setClickable(false);
                    btn_login_now.setAlpha(0.15f);
                }
            }
        });

    }

    /**
     * Built around tv_get_code in initView, and sent an empty message 0 on each get-code tap that
     * passes validation.
     */
    private AuthHandler authHandler;

    @SuppressLint("NewApi")
    private void initView() {
        id_fl_view = (FrameLayout) this.findViewById(R.id.id_fl_view);
        iv_logo = (ImageView) this.findViewById(R.id.iv_logo);
        btn_login = findViewById(R.id.btn_login);
        tv_user_phone = findViewById(R.id.tv_user_phone);
        tv_get_code = findViewById(R.id.tv_get_code);
        tv_other_phone_login = findViewById(R.id.tv_other_phone_login);
        btn_login_now = findViewById(R.id.btn_login_now);
        tv_local_phone_login = findViewById(R.id.tv_local_phone_login);
        et_user_other_code = findViewById(R.id.et_user_other_code);
        et_user_other_phone = findViewById(R.id.et_user_other_phone);
        ll_other_phone_num = findViewById(R.id.ll_other_phone_num);
        ll_local_phone_num = findViewById(R.id.ll_local_phone_num);
        // The local-number entry is offered only when the SDK check in onCreate passed.
        if (isSupportOneKeyLogin) {
            tv_local_phone_login.setVisibility(View.VISIBLE);
        } else {
            tv_local_phone_login.setVisibility(View.GONE);
        }
        authHandler = new AuthHandler(tv_get_code);
        // Starts with the same faded look the watchers give when a field is empty.
        btn_login_now.setAlpha(0.15f);
        // 一键登录
        tv_user_phone.setText(localPhone);
        RequestOptions options = new RequestOptions().error(R.drawable.icon_login_logo);
        //显示圆角图片
        RequestOptions options2 = RequestOptions.bitmapTransform(new RoundedCorners(10));
        // RoundedCorners takes its radius in pixels, so the logo corners stay at 10 px on any
        // screen density.
        Glide.with(this).load(getResources().getDrawable(R.drawable.icon_login_logo)).apply(options2).into(iv_logo);
    }

    /**
     * Passes one configuration for both orientation arguments, so the authorization page looks the
     * same in portrait and landscape.
     */
    private void setUIConfig() {
        JVerifyUIConfig portrait;
        portrait = getPortraitConfig();
        JVerificationInterface.setCustomUIWithConfig(portrait, portrait);
    }

    /**
     * Builds the SDK authorization page: two inflated overlays positioned by top margin, a
     * spinning loading view, and fixed colours, texts, sizes and offsets handed straight to the
     * builder.
     */
    private JVerifyUIConfig getPortraitConfig() {
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        // 定制 自定义的UI
        //内容1图片 , 以及 一键登录旁边的另一种登录方式
        RelativeLayout commonLayout = (RelativeLayout) inflater.inflate(R.layout.outo_login_layout_text, null);
        RelativeLayout.LayoutParams buyLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The margin is converted from dp, e.g. 230 dp at density 3.0 gives 690 px, so the overlay
        // sits at the same physical height on any screen.
        buyLayoutParams.setMargins(0, dp2Pix(this, 230), 0, 0);//注意这里使用绝对长度单位
        buyLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        commonLayout.setLayoutParams(buyLayoutParams);
        //内容2 授权协议下面 , 使用其他方式登录
        RelativeLayout moreLay = (RelativeLayout) inflater.inflate(R.layout.outo_login_other_layout, null);
        RelativeLayout.LayoutParams moreLayParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 350 dp puts this overlay below the first one, which sits at 230 dp.
        moreLayParams.setMargins(0, dp2Pix(this, 350), 0, 0);//注意这里使用绝对长度单位
        moreLayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        moreLay.setLayoutParams(moreLayParams);
        // 内容3 加载loading
        ImageView loadingView = new ImageView(getApplicationContext());
        loadingView.setImageResource(R.drawable.load_dot_white);
        RelativeLayout.LayoutParams loadingLP =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The loading image is centred in the page and spun by anim_loading while the SDK works.
        loadingLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(loadingLP);
        Animation animation = AnimationUtils.loadAnimation(this.getApplicationContext(),
                R.anim.anim_loading);
        // 最终进行UI配置赋值
        builder.setNavColor(0xff42b2cf)
                .setNavText("登录")
                .setNavTextColor(Color.WHITE)
                .setStatusBarColorWithNav(true)
                .setNavReturnImgPath("umcsdk_return_bg")
                .setLogoWidth(70)
                .setLogoHeight(70)
                .setLogoHidden(false)
                .setNumberColor(0xff333333)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSize(16)
                .setLogBtnWidth(260)
                .setLogBtnHeight(45)


                .setSloganTextSize(10)
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnImgPath("shape_login_background_wait")
                .setLogBtnOffsetY(270)
                .setAppPrivacyColor(0xff666666, 0xff0085d0)
                .setUncheckedImgPath("umcsdk_uncheck_image")
                .setCheckedImgPath("umcsdk_check_image")
                .setSloganTextColor(0xff999999)
                .setLogoOffsetY(50)
                .setLogoImgPath("ic_launcher")
                .setNumFieldOffsetY(190)
                .setSloganOffsetY(220)
                .setNumberSize(18)
                .setPrivacyState(true)
                .setPrivacyCheckboxHidden(true)
                .setNavTransparent(false)
                .setSloganHidden(false)
                .setPrivacyTextCenterGravity(true)
                .setNeedStartAnim(false)
                .setNeedCloseAnim(false)
                .setPrivacyNavColor(getResources().getColor(R.color.text_red0))
                .setPrivacyStatusBarColorWithNav(true)
                .setPrivacyTextWidth(ScreenUtils.getScreenWidth(this) - 100)
                .setLoadingView(loadingView, animation)
                .addCustomView(commonLayout, false, null)
                .addCustomView(moreLay, false, new JVerifyUIClickCallback() {
                    /**
                     * 自定义控件点击事件回调
                     *
                     * @param context 关闭授权页的上下文 context，用于区分授权页
                     * @param view    点击的 view 控件对象。
                     */
                    @Override
                    public void onClicked(Context context, View view) {
                        // Shows this activity's hidden container and closes the SDK page; the
                        // dismissal result is ignored.
                        id_fl_view.setVisibility(View.VISIBLE);
                        JVerificationInterface.dismissLoginAuthActivity(false, new RequestCallback() {
                            @Override
                            public void onResult(int i, Object o) {

                            }
                        });
                    }
                });

        return builder.build();
    }


    /**
     * 应用回退事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event returns true and so is consumed here, but only the back key closes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return true;
    }

    /**
     * 发送验证码
     */
    public void sendCode() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("loginNumber", et_user_other_phone.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tag 101 is shared with loginNow, so the single cancelTag in onDestroy covers both
        // requests.
        OkHttpLoader.postReqForScreenWX(ConfigureParams.HTTP_REGIS_CODE, obj, 101, new HttpRequestForWXListener() {
            @Override
            public void onSuccess(ResponseForWXBean response) {
                if (DataUtils.checkData(response)) {
                    ZYToastUtils.showShortToast("验证码已发送！请注意查收");
                } else {
                    // Shows the server's message when it is non-empty and the generic login-error
                    // string otherwise.
                    ZYToastUtils.showShortToast((response.getMessage() != null && !TextUtils.isEmpty(response.getMessage())) ? response.getMessage() : getString(R.string.user_account_login_error));
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                ZYToastUtils.showShortToast(R.string.code_send_error);
            }
        });
    }

    /**
     * A null or empty token selects the SMS-code branch (form fields plus device data); a
     * non-empty token selects the one-key branch with flag "3".
     */
    public void loginNow(String jiguangToken) {
        // Posted on every call, before either branch is chosen.
        OkHttpLoader.postPoints("0001");
        JSONObject obj = new JSONObject();
        String url;
        try {
            if (StringUtil.isEmpty(jiguangToken)) {
                obj.put("loginNumber", et_user_other_phone.getText().toString());
                obj.put("verificationNumber", et_user_other_code.getText().toString());
                obj.put("imei", DeviceInfoUtils.getIMEI());
                obj.put("curVersion", ConstantValue.VERSIONSHOWNAME);
                obj.put("type", DeviceInfoUtils.getDeviceNumber());
                obj.put("version", AppUtils.getAppVersionName());
                url = ConfigureParams.HTTP_NEW_LOGIN;
            } else {
                obj.put("jiguangToken", jiguangToken);
                obj.put("flag", "3");
                url = ConfigureParams.HTTP_JIGUANGVERIFYCODE;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Gives url a value on the exception path so that it is definitely assigned before
            // use.
            url = "";
        }
        OkHttpLoader.postReqForScreenWX(url, obj, 101, new HttpRequestForWXListener() {
            @Override
            public void onSuccess(ResponseForWXBean response) {
                //关闭loading
                closeLoading();
                if (DataUtils.checkData(response)) {
                    //用户数据的转换
                    UserInfoDTO userInfoDTO = GsonParseUtils.gsonToBean(response.getData(), UserInfoDTO.class);
                    LoginCommonLogic.refreshData(LoginActivity.this, userInfoDTO);
                    ObjectSaveUtils.fileSaveObject(userInfoDTO, "userInfo");
                    //记录用户是否记住密码
                    SPUtils.getInstance().put("savePWD", true);
                } else {
                    // The Handler binds to the looper of the thread running this callback and
                    // shows the error toast 500 ms later; the failure path below uses the same
                    // delay.
                    android.os.Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ZYToastUtils.showShortToast((response.getMessage() != null && !TextUtils.isEmpty(response.getMessage())) ? response.getMessage() : getString(R.string.user_account_login_error));
                        }
                    }, 500);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                closeLoading();
                android.os.Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ZYToastUtils.showShortToast(R.string.net_error_text);
                    }
                }, 500);
            }
        });
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before any of the branches below run.
        VdsAgent.onClick(this, v);
        // These are separate ifs rather than else-if, but the ids differ, so at most one branch
        // matches a given view.
        if (v.getId() == R.id.tv_other_phone_login) {
            ll_other_phone_num.setVisibility(View.VISIBLE);
            ll_local_phone_num.setVisibility(View.GONE);
        }
        if (v.getId() == R.id.tv_local_phone_login) {
            initAutoLogin();
        }
        // Checks for an empty number first, then the mobile-number regex. Only a number that
        // passes both moves focus to the code field, greys the button and starts authHandler
        // before the request is sent.
        if (v.getId() == R.id.tv_get_code) {
            if (StringUtil.isEmpty(et_user_other_phone.getText().toString())) {
                ZYToastUtils.showShortToast("请输入手机号码");
                return;
            }
            if (!RegexpUtil.isMobileNO(et_user_other_phone.getText().toString())) {
                ZYToastUtils.showShortToast("请输入正确的手机号码");
                return;
            }
            et_user_other_code.requestFocus();
            tv_get_code.setTextColor(getApplication().getResources().getColor(R.color.vpi__bright_foreground_disabled_holo_dark));
            authHandler.sendEmptyMessage(0);
            sendCode();
        }
        // Only the phone number is checked here; the code field is covered by the watchers, which
        // keep this button unclickable while it is empty.
        if (v.getId() == R.id.btn_login_now) {
            if (StringUtil.isEmpty(et_user_other_phone.getText().toString())) {
                ZYToastUtils.showShortToast("请输入手机号码");
                return;
            }
            if (!RegexpUtil.isMobileNO(et_user_other_phone.getText().toString())) {
                ZYToastUtils.showShortToast("请输入正确的手机号码");
                return;
            }
            showLoading(getString(R.string.txt_loading));
            // Passing an empty token forces loginNow onto the SMS-code branch.
            loginNow("");
        }


    }

    /**
     * Request code used by checkPermission and matched in onRequestPermissionsResult.
     */
    private static final int REQ_PERMISSION_CODE = 0x100;

    /**
     * 监听权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQ_PERMISSION_CODE) {
            // The toast depends only on the first entry of grantResults, the first permission in
            // the requested array.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ZYToastUtils.showShortToast("未全部授权，部分功能可能无法使用！");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * On API 23 and up, collects each of the five listed permissions that is not yet granted. If
     * any are missing it requests them with REQ_PERMISSION_CODE and returns false; otherwise, and
     * on older APIs, it returns true. Example: if only CAMERA and READ_PHONE_STATE are missing, a
     * two-item request is sent and the method returns false.
     */
    public static boolean checkPermission(Activity context) {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(MyApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(MyApplication.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(MyApplication.getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(MyApplication.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            //读取权限
            if (ActivityCompat.checkSelfPermission(MyApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                // toArray grows the one-slot array to the list size when needed, and the list
                // holds at least one entry here.
                ActivityCompat.requestPermissions(context,
                        permissions.toArray(new String[1]),
                        REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * dp转 px
     */
    private int dp2Pix(Context context, float dpValue) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            return (int) dpValue;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged 101, the tag shared by sendCode and loginNow.
        OkHttpLoader.cancelTag(101);
        // Closes any loading view left open by a login started from the form.
        closeLoading();
    }
}
