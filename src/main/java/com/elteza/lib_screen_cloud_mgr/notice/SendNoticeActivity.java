/*
 * Screen that posts a clinic notice. The send button validates the trimmed text, and sendNotice
 * posts it with the logged-in user's id and the clinic id under request tag 112. On success the
 * handler confirms, sends the text on the event bus and closes the screen. On rejection it shows
 * the server's message or the text for the response code. onDestroy cancels tag 112, so a post
 * still running when the screen goes away is dropped.
 */
package com.elteza.lib_screen_cloud_mgr.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.UserSystemCodeCriterion;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.elteza.lib_screen_cloud_mgr.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 发布公告：写公告内容并发布，成功后通知公告列表刷新。
 */
public class SendNoticeActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_notice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notice);
        TextView tv_back = findViewById(R.id.tv_left);
        TextView tv_title = findViewById(R.id.tv_title);
        Button btn_send = findViewById(R.id.btn_send);
        et_notice = findViewById(R.id.et_notice);
        tv_title.setText("发布公告");
        tv_back.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same tag as sendNotice, so only this screen's pending post is cancelled.
        OkHttpLoader.cancelTag(112);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_left) {
            finish();
        } else if (id == R.id.btn_send) {
            // Trimmed, so whitespace-only input gets the empty-content toast instead of being
            // sent.
            String content = et_notice.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ZYToastUtils.showShortToast("请输入公告内容");
            } else {
                sendNotice(content);
            }
        }
    }

    private void sendNotice(String content) {
        // The indicator is closed again on both the success and failure paths of the request
        // below.
        showLoading("正在发布...");
        HashMap<String, Object> paramMap = new HashMap<>();
        // Reads the static login and clinic objects, which must already hold the logged-in user
        // and clinic when this runs.
        paramMap.put("doctorId", UserInfoBean.mLoginVO.getId());
        paramMap.put("clinicId", UserInfoBean.mClinicVO.getId());
        paramMap.put("announcement", content);
        // Posted under tag 112, the tag onDestroy cancels.
        OkHttpLoader.postReq15s(ConfigureParams.SEND_NOTICE, paramMap, 112, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                closeLoading();
                try {
                    // checkData decides success; on success, the posted content string itself
                    // becomes the event payload.
                    if (DataUtils.checkData(responseBean)) {
                        ZYToastUtils.showShortToast("公告已发布");
                        // NoticeListActivity 收到 String 事件后重新加载列表
                        EventBus.getDefault().post(content);
                        finish();
                    } else {
                        // On a rejected request, a non-empty content string is shown as the
                        // message, and otherwise the response code is turned into text. A content
                        // that is not a String throws on the cast and ends in the generic toast
                        // below.
                        if (responseBean.getContent() != null && !TextUtils.isEmpty((String) responseBean.getContent())) {
                            ZYToastUtils.showShortToast((String) responseBean.getContent());
                        } else {
                            UserSystemCodeCriterion.instance().showCodeMessage(responseBean.getCode());
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the response shows one generic failure message,
                    // and the screen stays open.
                    ZYToastUtils.showShortToast("发布失败");
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                closeLoading();
                // On transport failure errorMsg is not shown; a fixed network-error string is
                // shown instead, and the text stays in the field for another try.
                ZYToastUtils.showShortToast(R.string.net_error_text);
            }
        });
    }
}
