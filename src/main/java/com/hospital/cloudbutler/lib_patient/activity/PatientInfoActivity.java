/*
 * Shows the full record of one patient passed by PatientDetailActivity under the extra "patient":
 * photo and sex, name, age, phone, ID card number, address, medical history and allergy history.
 * The data is rendered once in onCreate and never fetched again. Tapping the phone opens the same
 * reusable call prompt as the detail screen, and confirming it goes through the CALL_PHONE check
 * to an ACTION_CALL intent for the number shown.
 */
package com.hospital.cloudbutler.lib_patient.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_commin_ui.utils.AgeUtils;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_commin_ui.view.PromptDialogFragment;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.entry.BloodDTO;

import java.text.ParseException;

public class PatientInfoActivity extends BaseActivity implements View.OnClickListener{

    private TextView tvBack, tvTitle;
    // 图片，姓名，性别，年龄、手机号
    private ImageView iv_patient_pic;
    private TextView tv_patient_name,tv_patient_sex, tv_patient_age, tv_patient_phone,tv_patient_code,
            tv_patient_address,tv_medical_history,tv_history_allergy;
    /**
     * Created on the first phone tap and reused; title and listeners are set again each time.
     */
    private PromptDialogFragment dialogFragment;
    /**
     * Read once from the intent in onCreate and only read afterwards.
     */
    private BloodDTO bloodDTO;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_info);
        // The previous screen must put a BloodDTO under "patient"; initData reads it without a
        // null check.
        bloodDTO = getIntent().getParcelableExtra("patient");
        // initView must come first because initData writes into the views it finds.
        initView();
        initData();


    }

    private void initView() {
        iv_patient_pic = findViewById(R.id.iv_patient_pic);
        tv_patient_name = findViewById(R.id.tv_patient_name);
        tv_patient_sex = findViewById(R.id.tv_patient_sex);
        tv_patient_age = findViewById(R.id.tv_patient_age);
        tv_patient_phone = findViewById(R.id.tv_patient_phone);
        tv_patient_code = findViewById(R.id.tv_patient_code);
        tv_patient_address = findViewById(R.id.tv_patient_address);
        tv_medical_history = findViewById(R.id.tv_medical_history);
        tv_history_allergy = findViewById(R.id.tv_history_allergy);

        tvBack = findViewById(R.id.tv_left);
        tvTitle = findViewById(R.id.tv_title);
        tvBack.setOnClickListener(this);
        tv_patient_phone.setOnClickListener(this);

    }

    private void initData() {
        // The title is set here rather than in initView, so it is applied together with the
        // patient data.
        tvTitle.setText(getResources().getText(R.string.title_info));
        Resources resources= getResources();
        Drawable boy = resources.getDrawable(R.drawable.patient_boy);
        Drawable girl = resources.getDrawable(R.drawable.patient_girl);
        // 性别图像
        if(TextUtils.isEmpty(bloodDTO.getPatientSex())){
            iv_patient_pic.setImageDrawable(boy);
            tv_patient_sex.setText("男");
        }else{
            // An empty sex was handled above as 男. Here "0" gives the boy image and 男, and any
            // other number, such as "1", gives the girl image and 女.
            if(Integer.parseInt(bloodDTO.getPatientSex()) == 0){
                iv_patient_pic.setImageDrawable(boy);
                tv_patient_sex.setText("男");
            }else {
                iv_patient_pic.setImageDrawable(girl);
                tv_patient_sex.setText("女");
            }
        }
        tv_patient_name.setText(bloodDTO.getPatientName());
        // Unlike the detail screen, the phone row is never hidden; an empty phone simply leaves
        // the text empty.
        tv_patient_phone.setText(bloodDTO.getPatientPhone());
        tv_patient_code.setText(bloodDTO.getIdCardNo());
        tv_patient_address.setText(bloodDTO.getAddress());
        tv_medical_history.setText(bloodDTO.getPeMedical());
        tv_history_allergy.setText(bloodDTO.getPeAllergy());
        try {
            // On a birth date that cannot be parsed, the age view keeps its layout text.
            tv_patient_age.setText(AgeUtils.getAge(bloodDTO.getPatientBir()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_left) {
            finish();
        } else if (id == R.id.tv_patient_phone) {
            // 如为空,就只返回
            if(TextUtils.isEmpty(tv_patient_phone.getText())){
                // An empty phone makes the tap do nothing, so the dialog only opens when there is
                // a number to call.
                return;
            }
            if(null == dialogFragment){
                dialogFragment = new PromptDialogFragment(this);
            }
            // 确定打电话
            dialogFragment.setTitle("是否给 "+bloodDTO.getPatientName()+" 拨打电话")
                    .setMissText(R.string.cancel)
                    .setSureText(R.string.call)
                    .setMissOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            dialogFragment.dismiss();
                        }
                    })
                    .setSureOnClickListener(new NoDoubleClickListener(){
                        @Override
                        protected void onNoDoubleClick(View v) {
                            dialogFragment.dismiss();
                            // Dismisses the prompt, then checks CALL_PHONE, which calls at once if
                            // the permission is already granted.
                            checkReadPermission();
                        }
                    });
            dialogFragment.show(getSupportFragmentManager(),"");
        }
    }
    /**
     * Same flow as in PatientDetailActivity and with its request code: if the rationale should be
     * shown, it opens the settings page; otherwise it requests the permission; if the permission
     * is granted, it calls.
     */
    private void checkReadPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //判断是否需要 向用户解释，为什么要申请该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                Toast toast = Toast.makeText(this, "请授权！", Toast.LENGTH_LONG);
                toast.show();
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
                //去授权
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI makes the settings intent open this app's own details page.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                //请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, PatientDetailActivity.REQUEST_CALL_PERMISSION);
            }
        } else {
            //拨打电话
            CallPhone();
        }
    }

    // 调用系统电话
    private void CallPhone() {
        // Dials the text shown in the view; the empty check repeats the guard in onClick for calls
        // made through checkReadPermission.
        String number = tv_patient_phone.getText().toString();
        if (TextUtils.isEmpty(number)) {
            Toast toast = Toast.makeText(this,"号码为空", Toast.LENGTH_SHORT);
            toast.show();
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        }
    }
}
