/*
 * Shows the details of one order: onCreate reads the orderId extra, sets up the medical-order
 * list, finds the text views and posts a request for the order. The request sends the clinic id,
 * the order id and the logged-in user's id. The response is parsed into a PatientCase, whose
 * fields fill the text views through initData; its commodity list then goes to CaseMedicalAdapter.
 * The back arrow in the title bar closes the page.
 */
package com.hospital.cloudbutler.lib_patient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.adapter.CaseMedicalAdapter;
import com.hospital.cloudbutler.lib_patient.entry.PatientCase;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Read-only details page; its only click handler is the title-bar back view.
 */
public class DiagnosisDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_outpatient_no; //门诊号
    private TextView tv_patient_info; //病患姓名和性别
    private TextView tv_patient_complaint;
    private TextView tv_patient_date; //出诊时间 dateCreated
    private TextView tv_patient_doctor; //医生doctorName
    private TextView tv_patient_cost;
    private TextView tv_order_type;
    private TextView tv_patient_diagnosis;
    private TextView tvBack;
    private TextView tvTitle;
    private String orderId;
    private CaseMedicalAdapter caseMedicalAdapter;
    private RecyclerView rv_medical; //医嘱


    private PatientCase patientCase;


    /**
     * Starts empty and is given to the adapter at creation; the rows come from reSetAdapter once
     * the order loads.
     */
    private ArrayList<PatientCase.CommodityVosBean> commodityVosBeanList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis_detail);
        // getStringExtra returns null when the extra is absent, and the request then carries a
        // null orderId.
        orderId = getIntent().getStringExtra("orderId");
        rv_medical = findViewById(R.id.rv_medical);
        rv_medical.setLayoutManager(new LinearLayoutManager(this));
        caseMedicalAdapter = new CaseMedicalAdapter(this, commodityVosBeanList);
        rv_medical.setAdapter(caseMedicalAdapter);
        initView();
        getOrderDetail();
    }


    private void getOrderDetail() {
        showLoading("正在加载...");
        final Map<String, Object> params = new HashMap<>();
        params.put("clinicId", UserInfoBean.mClinicVO.getId());
        params.put("orderId", orderId);
        params.put("doctorId", UserInfoBean.mLoginVO.getId());
        // 109 is the request tag passed to OkHttpLoader.
        OkHttpLoader.postReq15s(ConfigureParams.GETORDERDETAILBYORDERID_URL, params, 109, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean mResponseBean) {
                closeLoading();
                try {
                    if (DataUtils.checkData(mResponseBean)) {
                        Gson gson = new Gson();
                        // The content is a generic object, so it is turned back into JSON text and
                        // parsed into PatientCase.
                        patientCase = gson.fromJson(GsonParseUtils.toJson(mResponseBean.getContent()), PatientCase.class);
                        // If parsing gives null, initData throws, and the catch below shows the
                        // data-error toast instead of the details.
                        initData();
                        caseMedicalAdapter.reSetAdapter(patientCase.getCommodityVos());
                    } else {
                        // A non-empty String content is shown as the server's message; null or
                        // empty content falls back to R.string.is_wrong, and other types fail the
                        // cast and reach the catch.
                        ZYToastUtils.showShortToast(null != mResponseBean.getContent() && !TextUtils.isEmpty((String) mResponseBean.getContent()) ? (String) mResponseBean.getContent() : DiagnosisDetailsActivity.this.getResources().getString(R.string.is_wrong));
                    }
                } catch (Exception e) {
                    ZYToastUtils.showShortToast(R.string.data_error_text);
                }
            }

            @Override
            public void onFailure(String mErrorMsg) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();

            }
        });
    }


    private void initView() {
        tv_outpatient_no = findViewById(R.id.tv_outpatient_no);
        tv_patient_info = findViewById(R.id.tv_patient_info);
        tv_patient_complaint = findViewById(R.id.tv_patient_complaint);
        tv_patient_date = findViewById(R.id.tv_patient_date);
        tv_patient_doctor = findViewById(R.id.tv_patient_doctor);
        tv_patient_cost = findViewById(R.id.tv_patient_cost);
        tv_order_type = findViewById(R.id.tv_order_type);
        tv_patient_diagnosis = findViewById(R.id.tv_patient_diagnosis);

        tvBack = findViewById(R.id.tv_left);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getText(R.string.title_diagnosis));

        rv_medical = findViewById(R.id.rv_medical);
        rv_medical.setLayoutManager(new LinearLayoutManager(this));
        tvBack.setOnClickListener(this);
    }

    private void initData() {
        tv_outpatient_no.setText(patientCase.getOutpatientNo());
        tv_patient_date.setText(patientCase.getDateCreated());
        tv_patient_doctor.setText(patientCase.getDoctorName());
        // The amount is shown with a "元" suffix: a total of 25 shows as "25元".
        tv_patient_cost.setText(patientCase.getTotalAmount() + "元");
        tv_order_type.setText(patientCase.getOrderType());
        // A patientSex of "0" maps to "男"; anything else, including null, maps to "女".
        String sex = "0".equals(patientCase.getPatientVo().getPatientSex()) ? "男" : "女";
        // The name and sex are joined with three spaces, for example a name followed by "   男".
        tv_patient_info.setText(patientCase.getPatientVo().getPatientName() + "   " + sex);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the analytics agent before it is handled.
        VdsAgent.onClick(this, v);
        // The back view is the only view registered with this listener, so other ids are ignored.
        if (v.getId() == R.id.tv_left) {
            finish();
        }
    }


}
