/*
 * Shows the current clinic's details. The name comes from the static clinic record. The licence
 * number, administrator, phone, address and delivery address come from the ClinicBaseInfo of the
 * login record. A QR code row opens MyQRcodeActivity and is shown only when the user has a token
 * and the clinic type allows it. onCreate must run iniVariables before initViews, because
 * initViews ends in refreshStatus, which reads clinicBaseInfo.
 */
package com.hospital.cloudbutler.view.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_db.entity.ClinicBaseInfo;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_patient.activity.MyQRcodeActivity;

public class ClinicInfoActivity extends BaseTitleActivity implements View.OnClickListener {
    private TextView tv_clinic_name;
    private TextView tv_clinic_info_fuction_license_number;
    private TextView tv_clinic_info_fuction_clinic_corporation;
    private TextView tv_clinic_info_fuction_clinic_corporation_phone;
    private TextView tv_clinic_info_fuction_clinic_address;
    private TextView txt_clinic_info_fuction_clinic_shipping_address;
    private LinearLayout lay_clinic_info_fuction_clinic_qr_code;

    /**
     * May be null. In that case refreshStatus leaves every detail field as the layout set it.
     */
    public ClinicBaseInfo clinicBaseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_info);
        iniVariables();
        initViews();
        initListeners();
    }

    private void iniVariables() {
        clinicBaseInfo = UserInfoBean.mLoginVO.getClinicBaseInfo();
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.txt_mine_function_clinic_information));
        tv_clinic_name = (TextView) findViewById(R.id.tv_clinic_name);
        // The name comes from mClinicVO, not clinicBaseInfo, so it is shown even when the base
        // info is missing.
        tv_clinic_name.setText(UserInfoBean.mClinicVO.getClinicName());
        tv_clinic_info_fuction_license_number = (TextView) findViewById(R.id.tv_clinic_info_fuction_license_number);
        tv_clinic_info_fuction_clinic_corporation = (TextView) findViewById(R.id.tv_clinic_info_fuction_clinic_corporation);
        // The row found here is hidden when the login token is empty as well as for the type noted
        // below. A hidden row gets no clicks, so the QR screen cannot be reached then.
        lay_clinic_info_fuction_clinic_qr_code = (LinearLayout) findViewById(R.id.lay_clinic_info_fuction_clinic_qr_code);

        // clinic type "6" has no QR code
        lay_clinic_info_fuction_clinic_qr_code.setVisibility((TextUtils.isEmpty(UserInfoBean.mLoginVO.getUserToken())
                || "6".equals(UserInfoBean.mClinicVO.getClinicType()))
                ? View.GONE:View.VISIBLE);
        tv_clinic_info_fuction_clinic_corporation_phone = (TextView) findViewById(R.id.tv_clinic_info_fuction_clinic_corporation_phone);
        tv_clinic_info_fuction_clinic_address = (TextView) findViewById(R.id.tv_clinic_info_fuction_clinic_address);
        txt_clinic_info_fuction_clinic_shipping_address = findViewById(R.id.tv_clinic_info_fuction_clinic_shipping_address);
        // Runs last, after every text view it writes to has been looked up.
        refreshStatus();
    }


    private void initListeners() {
        // Only the QR row gets a click listener; the other rows are display-only.
        lay_clinic_info_fuction_clinic_qr_code.setOnClickListener(this);
    }

    private void refreshStatus() {
        if (clinicBaseInfo == null) {
            return;
        }

        tv_clinic_info_fuction_license_number.setText(clinicBaseInfo.getRegisterNumber());
        tv_clinic_info_fuction_clinic_corporation.setText(clinicBaseInfo.getAdminName());
        tv_clinic_info_fuction_clinic_corporation_phone.setText(clinicBaseInfo.getAdminPhone());
        tv_clinic_info_fuction_clinic_address.setText(clinicBaseInfo.getClinicAddress());
        // A null or empty delivery address is written as an empty string.
        txt_clinic_info_fuction_clinic_shipping_address.setText(TextUtils.isEmpty(clinicBaseInfo.getDeliveryAddressDetail()) ? "" : clinicBaseInfo.getDeliveryAddressDetail());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Opens the QR code screen by explicit class, with no extras.
            case R.id.lay_clinic_info_fuction_clinic_qr_code:
                Intent myQRcodeIntent = new Intent();
                myQRcodeIntent.setClass(this, MyQRcodeActivity.class);
                startActivity(myQRcodeIntent);
                break;
        }
    }
}
