/*
 * Lets a doctor write a notification of at most 100 characters and send it to the patient whose id
 * arrives in the "id" intent extra. initView finds the views and routes every click to onClick.
 * There, the three preset texts fill the message box, the record button opens
 * MessageRecordActivity for a result, and the send button validates the text and calls
 * sendMessage. A TextWatcher keeps the length counter current and trims anything over the limit. A
 * message picked in MessageRecordActivity comes back through onActivityResult and replaces the
 * text.
 */
package com.hospital.cloudbutler.lib_patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.mobstat.StatService;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_commin_ui.loading.LoadingViewFactory;
import com.hospital.cloudbutler.lib_commin_ui.utils.DesityUtil;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.UserSystemCodeCriterion;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.lib_common_utils.ZYToastUtils;

import java.util.HashMap;

/*发送通知*/

public class SendMessageActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_back;
    private TextView tv_review_record;
    private EditText et_message;
    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_content3;
    private TextView tv_max_length;
    private Button btn_send;
    private String patientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message_layout);
        // patientId stays null if the extra is missing, and it is sent as patientInfoId as it
        // stands.
        patientId = getIntent().getStringExtra("id");
        initView();
    }

    private void initView() {
        et_message = findViewById(R.id.et_message);
        tv_review_record = findViewById(R.id.tv_review_record);
        tv_back = findViewById(R.id.tv_left);
        tv_max_length = findViewById(R.id.tv_max_length);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("发送通知");
        tv_content1 = findViewById(R.id.tv_content1);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_content3 = findViewById(R.id.tv_content3);
        btn_send = findViewById(R.id.btn_send);


        tv_back.setOnClickListener(this);
        tv_review_record.setOnClickListener(this);
        tv_content1.setOnClickListener(this);
        tv_content2.setOnClickListener(this);
        tv_content3.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Over the limit, the last character is cut, and setText re-runs this watcher, so
                // the text shrinks one character per pass until it fits. For example, pasting up
                // to 103 characters goes 103, 102, 101, 100, after which the counter reads 100/100
                // and the cursor moves to the end. The cut is always taken from the end of the
                // text, not at the cursor.
                if (s.length() > 100) {
                    DesityUtil.showToastGravity("最多输入100字");
                    et_message.setText(et_message.getText().toString().substring(0, et_message.getText().toString().length() - 1));
                    et_message.setSelection(et_message.getText().toString().length());
                    tv_max_length.setText(100 + "/100");
                } else {
                    // Counter shows the current length against the limit, e.g. 37/100.
                    tv_max_length.setText(s.length() + "/100");
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_left) {
            finish();
        } else if (id == R.id.tv_review_record) {
            Intent intent = new Intent();
            intent.setClass(SendMessageActivity.this, MessageRecordActivity.class);
            // Request code 1 pairs with the check in onActivityResult, which also requires result
            // code 2 from MessageRecordActivity.
            startActivityForResult(intent, 1);
        } else if (id == R.id.tv_content1) {
            // Each preset replaces the whole message with its own text and moves the cursor to the
            // end; the watcher then updates the counter and trims any preset longer than 100
            // characters.
            et_message.setText(tv_content1.getText().toString());
            et_message.setSelection(et_message.getText().toString().length());
        } else if (id == R.id.tv_content2) {
            et_message.setText(tv_content2.getText().toString());
            et_message.setSelection(et_message.getText().toString().length());
        } else if (id == R.id.tv_content3) {
            et_message.setText(tv_content3.getText().toString());
            et_message.setSelection(et_message.getText().toString().length());
        } else if (id == R.id.btn_send) {
            // Only an empty box is blocked, so whitespace-only text still passes. Before sending,
            // tracking point "0804" and a Baidu statistics event are recorded.
            if (TextUtils.isEmpty(et_message.getText())) {
                ZYToastUtils.showShortToast("请输入通知内容");
            } else {
                OkHttpLoader.postPoints("0804");
                //百度统计
                StatService.onEvent(this, "patient_send_msg", "患者发送通知", 1);
                //发送消息
                sendMessage();
            }
        }
    }


    private void sendMessage() {
        showLoading("正在发送...");

        // The body holds the patient id, the logged-in doctor's id and the message text as it
        // currently stands in the box; 111 is this request's tag.
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("patientInfoId", patientId);
        paramMap.put("doctorId", UserInfoBean.mLoginVO.getId());
        paramMap.put("message_content", et_message.getText().toString());
        OkHttpLoader.postReq15s(ConfigureParams.SENDMESSAGEBYKEEPER, paramMap, 111, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                try {
                    // On success the screen closes. Otherwise the server's content text is shown
                    // if it is a non-empty string, else the message that UserSystemCodeCriterion
                    // maps from the response code. Any exception in this block, such as content
                    // not being a String, shows "发送失败" instead.
                    if (DataUtils.checkData(responseBean)) {
                        ZYToastUtils.showShortToast("通知已发送");
                        finish();
                    } else {
                        if (responseBean.getContent() != null && !TextUtils.isEmpty((String) responseBean.getContent())) {
                            ZYToastUtils.showShortToast((String) responseBean.getContent());
                        } else {
                            UserSystemCodeCriterion.instance().showCodeMessage(responseBean.getCode());
                        }
                    }
                } catch (Exception e) {
                    ZYToastUtils.showShortToast("发送失败");
                } finally {
                    // The loading view is closed through LoadingViewFactory in finally and again
                    // through closeLoading after it, whichever branch ran.
                    LoadingViewFactory.instance().closeLoading();
                }
                closeLoading();
            }

            @Override
            public void onFailure(String errorMsg) {
                closeLoading();
                ZYToastUtils.showShortToast(R.string.net_error_text);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the record screen carrying result code 2 is used. Its "result" string
        // replaces the message, and the watcher then trims it to 100 characters if needed.
        if (requestCode == 1 && resultCode == 2) {

            String result = data.getStringExtra("result");
            et_message.setText(result);

        }
    }
}
