/*
 * Dialog-style activity that shows how many points the user can claim and lets them claim those
 * points with one request. The amount arrives in the launching intent. The claim button posts the
 * user and clinic ids under request tag 111, and onDestroy cancels that tag. A successful reply
 * shows a toast and closes the screen. A failed reply shows a toast and leaves the screen open, so
 * the button can be pressed again.
 */
package com.hospital.cloudbutler.view.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.lib_common_utils.ZYToastUtils;

import java.util.HashMap;

public class PointsTipsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_close;
    private Button btn_new_receive;
    private TextView tv_points_value;
    private int pointsValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the window open when the user touches outside it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_points_tips);
        // Falls back to 0 when the intent has no "points" extra. The value is only displayed; it
        // is not sent with the claim.
        pointsValue = getIntent().getIntExtra("points", 0);

        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests under tag 111, the tag doReceive posts with, once the activity is being
        // destroyed.
        OkHttpLoader.cancelTag(111);
    }

    private void initView() {
        tv_points_value = (TextView) findViewById(R.id.tv_points_value);
        btn_new_receive = (Button) findViewById(R.id.btn_new_receive);
        iv_close = (ImageView) findViewById(R.id.iv_close);

        // Appending an empty string turns the int into its decimal text, so 30 becomes "30".
        tv_points_value.setText(pointsValue + "");
    }

    private void initListener() {
        iv_close.setOnClickListener(this);
        btn_new_receive.setOnClickListener(this);
    }

    //实现领取积分的接口
    private void doReceive() {
        showLoading(getString(R.string.txt_loading));
        HashMap params = new HashMap<>();
        // The ids come from the static UserInfoBean login and clinic objects, which must be set
        // before this screen opens.
        params.put("sysUserId", UserInfoBean.mLoginVO.getId());
        params.put("clinicId", UserInfoBean.mClinicVO.getId());
        params.put("lonch", "72");
        OkHttpLoader.postReq15s(ConfigureParams.HTTP_ADD_INTEGRAL, params, 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The loading view is closed before any branch runs, so it does not stay up after
                // a reply.
                closeLoading();
                try {
                    if (DataUtils.checkData(responseBean)) { //请求成功
                        ZYToastUtils.showShortToast(getString(R.string.txt_points_receive_successed));
                        finish();
                    } else {
                        // Shows the server's content when it is a non-empty string, and the
                        // generic failure text otherwise.
                        ZYToastUtils.showShortToast( (responseBean.getContent() != null && !TextUtils.isEmpty((String) responseBean.getContent()))
                                ? (String) responseBean.getContent()
                                : getResources().getString(R.string.txt_points_receive_failed));
                    }
                } catch (Exception e) {
                    // Reached when the content is not a String, because the casts above then throw
                    // ClassCastException. The generic failure text is shown instead.
                    ZYToastUtils.showShortToast(getString(R.string.txt_points_receive_failed));
                }
            }

            @Override
            public void onFailure(String error) {
                closeLoading();
                ZYToastUtils.showShortToast(getString(R.string.txt_points_receive_failed));
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to VdsAgent before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_new_receive:
                doReceive();
                break;
        }

    }
}
