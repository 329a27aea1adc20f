/*
 * Shows a prescription order's execution records and lets the doctor submit an infusion code to
 * execute the order. The PatientSutaiDTO arrives in the launching intent under
 * EXTRA_PATIENT_SUTAI_MODEL. onCreate reads it, finds the views and wires clicks, then loadData
 * inflates one row per execution record. Tapping the button runs execSutaiOrder, which posts the
 * doctor, clinic, order and code to the server under REQEUST_SERVER_TAG; on success it posts the
 * string "success" on the default EventBus and closes. Tapping the detail row opens the order's
 * prescription detail URL through the WebviewComponent showWebView action, and onDestroy cancels
 * any request still tagged.
 */
package com.hospital.cloudbutler.lib_patient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.entry.PatientSutaiDTO;
import com.hospital.cloudbutler.lib_patient.view.PatientPrescriptionExecutionView;
import com.hospital.lib_common_utils.DeviceUtil;
import com.hospital.lib_common_utils.ZYToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 处方执行
 */

public class PatientPrescriptionExecutionActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Intent extra key under which callers put a serializable PatientSutaiDTO; initVariables reads
     * it back, and a missing extra leaves patientSutaiDTO null.
     */
    public static final String EXTRA_PATIENT_SUTAI_MODEL = "extra_patient_sutai_model";

    /**
     * Tag shared by the execution request and the cancelTag call in onDestroy, which ties the two
     * together.
     */
    public static final int REQEUST_SERVER_TAG = 0x70;
    private PatientSutaiDTO patientSutaiDTO;
    private EditText et_patient_prescription_execution;
    private Button btn_patient_prescription_execution;
    private LinearLayout lay_execution_status;
    private LinearLayout ll_pre_detailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_prescription_execution);
        // Order matters: initVariables must set patientSutaiDTO before loadData reads it, and
        // initViews must find the views before initListeners and loadData use them.
        initVariables();
        initViews();
        initListeners();
        loadData();
    }

    private void initVariables() {
        this.patientSutaiDTO = (PatientSutaiDTO) getIntent().getSerializableExtra(EXTRA_PATIENT_SUTAI_MODEL);
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.txt_patient_prescription_exec));

        et_patient_prescription_execution = (EditText) findViewById(R.id.et_patient_prescription_execution);
        btn_patient_prescription_execution = (Button) findViewById(R.id.btn_patient_prescription_execution);
        lay_execution_status = (LinearLayout) findViewById(R.id.lay_execution_status);
        ll_pre_detailed = (LinearLayout) findViewById(R.id.ll_pre_detailed);


    }

    private void initListeners() {
        btn_patient_prescription_execution.setOnClickListener(this);
        ll_pre_detailed.setOnClickListener(this);
    }

    /**
     * Adds one row per non-null execution record into lay_execution_status and shows it; with a
     * null DTO, a null list or an empty list it hides the container instead.
     */
    private void loadData() {
        if (patientSutaiDTO != null) {
            if (patientSutaiDTO.getExecuteInfoVos() != null && patientSutaiDTO.getExecuteInfoVos().size() != 0) {
                lay_execution_status.setVisibility(View.VISIBLE);
                for (int i = 0; i < patientSutaiDTO.getExecuteInfoVos().size(); i++) {
                    PatientSutaiDTO.ExecuteInfoVosBean bean = patientSutaiDTO.getExecuteInfoVos().get(i);
                    if (bean != null) {
                        PatientPrescriptionExecutionView prescriptionExecutionView = (PatientPrescriptionExecutionView) getLayoutInflater().inflate(R.layout.patient_prescription_execution_view, null);
                        prescriptionExecutionView.setData(bean);
                        // Each row is full width and 90dp tall; index 0 gets no top margin and
                        // every later index a 15dp gap, so three records give rows starting at 0,
                        // 105 and 210dp. The margin follows the index i, so if the record at index
                        // 0 is null, the first row actually added still gets the 15dp gap.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(this, 90f));
                        if (i == 0) {
                            params.setMargins(0, 0, 0, 0);
                        } else {
                            params.setMargins(0, DeviceUtil.dp2px(this, 15f), 0, 0);
                        }
                        lay_execution_status.addView(prescriptionExecutionView, params);
                    }
                }
                // Returning here skips the GONE below, which is only reached when there are no
                // records to show.
                return;
            }
        }
        lay_execution_status.setVisibility(View.GONE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both ids are tested independently rather than with else; a view has one id, so at most
        // one branch runs.
        if (v.getId() == R.id.btn_patient_prescription_execution) {
            execSutaiOrder();
        }
        if (v.getId() == R.id.ll_pre_detailed) {
            // Passes the prescription detail URL and the fixed title "处方详情" to the
            // WebviewComponent's showWebView action, called asynchronously so the click handler
            // returns at once.
            CC.obtainBuilder("WebviewComponent")
                    .setActionName("showWebView")
                    .addParam("url", patientSutaiDTO.getPrescriptionDetailUrl())
                    .addParam("title", "处方详情")
                    .build()
                    .callAsync();
        }
    }

    private void execSutaiOrder() {
        String infusionCode = et_patient_prescription_execution.getText().toString();
        // The code is sent exactly as typed, with no trimming; only an empty field is rejected
        // with the hint toast, and no loading dialog is shown in that case.
        if (TextUtils.isEmpty(infusionCode)) {
            ZYToastUtils.showShortToast(R.string.txt_editet_patient_prescription_execution_hint);
        } else {
            showLoading(getString(R.string.txt_loading));

            HashMap<String, Object> params = new HashMap<>();
            params.put("doctorId", UserInfoBean.mLoginVO.getId());
            params.put("clinicId", UserInfoBean.mClinicVO.getId());
            params.put("orderId", patientSutaiDTO.getOrderId());
            params.put("infusionCode", infusionCode);

            OkHttpLoader.postReq15s(ConfigureParams.PATIENT_SUTAI_ORDER_EXEC_URL, params, REQEUST_SERVER_TAG, new HttpRequestListener() {
                @Override
                public void onSuccess(ResponseBean responseBean) {
                    closeLoading();
                    // checkData decides success; on success the string "success" is posted on the
                    // default EventBus for any String subscriber, and the screen then finishes.
                    if (DataUtils.checkData(responseBean)) {
                        ZYToastUtils.showShortToast(R.string.txt_patient_prescription_exec_successed);
                        EventBus.getDefault().post("success");
                        finish();
                    } else {
                        // Shows the server's content text when it is a non-empty string, otherwise
                        // the generic execution-failed message.
                        ZYToastUtils.showShortToast(responseBean.getContent() != null && !TextUtils.isEmpty((String) responseBean.getContent()) ? (String) responseBean.getContent() : getString(R.string.txt_patient_prescription_exec_failed));
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    closeLoading();
                    ZYToastUtils.showShortToast(R.string.txt_patient_prescription_exec_failed);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending execution request by its tag when the screen is destroyed.
        OkHttpLoader.cancelTag(REQEUST_SERVER_TAG);
    }
}
