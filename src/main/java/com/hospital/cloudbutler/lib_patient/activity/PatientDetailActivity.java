/*
 * Shows one patient's header (photo chosen by sex, name, sex, age, phone) above a ViewPager
 * holding a single BloodPressureFragment, and sends header taps to a call prompt, a message screen
 * or a full-info screen. onCreate reads a BloodDTO from the intent extra "blood" and renders it at
 * once. It then posts the patient id to the FINDPATIENTBYID endpoint and renders again from the
 * returned record. getBloodDTO exposes the shared record to fragments, and onFragmentForData lets
 * a fragment switch the patient id and the id sent to SendMessageActivity, which starts a new
 * fetch. Calling goes from the dialog to a CALL_PHONE check and then to an ACTION_CALL intent for
 * the number on screen.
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
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_commin_ui.loading.LoadingViewFactory;
import com.hospital.cloudbutler.lib_commin_ui.utils.AgeUtils;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_commin_ui.view.PromptDialogFragment;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.UserSystemCodeCriterion;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.adapter.ViewPagerAdapter;
import com.hospital.cloudbutler.lib_patient.entry.BloodDTO;
import com.hospital.cloudbutler.lib_patient.fragment.BloodPressureFragment;
import com.hospital.cloudbutler.lib_patient.listener.OnFragmentDataListener;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PatientDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, OnFragmentDataListener {


    private TextView tvBack, tvTitle;
    private ViewPager mViewpager;
    // 图片，姓名，性别，年龄、手机号
    private ImageView iv_patient_pic;
    private TextView tv_patient_name, tv_patient_sex, tv_patient_age, tv_patient_phone;
    private LinearLayout ll_send_message;
    private LinearLayout tabView, ll_header, ll_phone;
    /**
     * Created on the first phone tap and reused afterwards; its title and both listeners are set
     * again on every tap, so the title always names the current patient.
     */
    private PromptDialogFragment dialogFragment;
    /**
     * PatientInfoActivity uses the same code for its own CALL_PHONE request.
     */
    public final static int REQUEST_CALL_PERMISSION = 10111;
    // 组件的位置和宽度
    private int width;
    private LinearLayout.LayoutParams params;
    /**
     * Starts as the patient info id from the intent, is replaced only by onFragmentForData, and is
     * sent as the "id" extra to SendMessageActivity. A successful fetch does not change it.
     */
    private String wonId;

    // 供fragment获取的患者数据
    public BloodDTO getBloodDTO() {
        return bloodDTO;
    }

    /**
     * Replaced as a whole by every successful fetch, so a caller of getBloodDTO sees whichever
     * copy was stored last.
     */
    public BloodDTO bloodDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_detail);
        // The caller must put a BloodDTO under "blood"; the next line reads from it with no null
        // check.
        bloodDTO = getIntent().getParcelableExtra("blood");

        wonId = bloodDTO.getPatientInfoId();

        // initView must run first because initFragment and initData use the views it finds.
        // initData shows the intent copy here, and the success callback of getPatientInfo shows
        // the fetched copy when it arrives.
        initView();
        initFragment();
        getPatientInfo();
        initData();


    }

    /**
     * Posts {"patientId": current patient info id} with request code 101 and, when the response
     * passes DataUtils.checkData, parses its content into a new BloodDTO and re-renders the
     * header.
     */
    private void getPatientInfo(){
        HashMap<String, String> map = new HashMap<>();
        map.put("patientId", bloodDTO.getPatientInfoId());

        OkHttpLoader.postReq15s( ConfigureParams.FINDPATIENTBYID , map, 101, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // When the check fails, a null or empty content is treated as a system error and
                // shown through the response code; any other content is cast to String and shown
                // as the message.
                try {
                    // 检测数据是否异常
                    if(DataUtils.checkData(responseBean)){
                        // The parsed object replaces the intent copy, so PatientInfoActivity later
                        // receives the server fields.
                        bloodDTO =GsonParseUtils.gsonToBean(responseBean.getContent(),BloodDTO.class);
                        initData();
                    }else{
                        // 判断数据是否异常
                        if( responseBean.getContent() == null || TextUtils.isEmpty( (String) responseBean.getContent()) ){
                            // 系统异常情况
                            UserSystemCodeCriterion.instance().showCodeMessage(responseBean.getCode());
                        }else{
                            // 业务异常情况
                            ZYToastUtils.showShortToast((String) responseBean.getContent());
                        }
                    }
                }catch (Exception e){
                    // Any exception from parsing or from initData, for example a sex value that is
                    // not a number, ends here with a generic error toast.
                    ZYToastUtils.showShortToast(R.string.data_error_text);
                }finally {
                    // Runs on every success path, including the error ones, so the loading view is
                    // always closed.
                    LoadingViewFactory.instance().closeLoading();
                }
            }

            @Override
            public void onFailure(String s) {
                // A transport failure closes the loading view without any message, and the header
                // keeps its earlier data.
                LoadingViewFactory.instance().closeLoading();
            }
        });
    }

    // 加载fragment
    private void initFragment() {
        // Only one page exists, so the offscreen limit below keeps that page and its neighbour
        // alive.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new BloodPressureFragment());
        mViewpager.setOffscreenPageLimit(1);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewpager.setAdapter(adapter);

    }

    private void initView() {
        iv_patient_pic = findViewById(R.id.iv_patient_pic);
        tv_patient_name = findViewById(R.id.tv_patient_name);
        tv_patient_sex = findViewById(R.id.tv_patient_sex);
        tv_patient_age = findViewById(R.id.tv_patient_age);
        tv_patient_phone = findViewById(R.id.tv_patient_phone);
        ll_send_message = findViewById(R.id.ll_send_message);
        ll_header = findViewById(R.id.ll_header);
        ll_phone = findViewById(R.id.ll_phone);

        tvBack = findViewById(R.id.tv_left);
        tvTitle = findViewById(R.id.tv_title);
        mViewpager = findViewById(R.id.viewpager);
        // The phone text, not its row ll_phone, takes the tap; ll_phone is only used to hide the
        // whole row.
        tvBack.setOnClickListener(this);
        tv_patient_phone.setOnClickListener(this);
        ll_send_message.setOnClickListener(this);
        ll_header.setOnClickListener(this);
        tvTitle.setText(getResources().getText(R.string.title_detail));

    }

    /**
     * Fills the header from bloodDTO and is safe to call again after each fetch because it sets
     * every view it owns except where noted below.
     */
    private void initData() {
        Resources resources = getResources();
        Drawable boy = resources.getDrawable(R.drawable.patient_boy);
        Drawable girl = resources.getDrawable(R.drawable.patient_girl);
        // 性别图像
        if (TextUtils.isEmpty(bloodDTO.getPatientSex())) {
            iv_patient_pic.setImageDrawable(boy);
            tv_patient_sex.setText("男");
        } else {
            // Sex is an integer string: empty or "0" shows the boy image and 男, and any other
            // number, such as "1" or "2", shows the girl image and 女.
            if (Integer.parseInt(bloodDTO.getPatientSex()) == 0) {
                iv_patient_pic.setImageDrawable(boy);
                tv_patient_sex.setText("男");
            } else {
                iv_patient_pic.setImageDrawable(girl);
                tv_patient_sex.setText("女");
            }
        }
        tv_patient_name.setText(bloodDTO.getPatientName());

        // An empty phone hides the row and leaves the old text in tv_patient_phone unchanged.
        if (TextUtils.isEmpty(bloodDTO.getPatientPhone())) {
            ll_phone.setVisibility(View.GONE);
        } else {
            ll_phone.setVisibility(View.VISIBLE);
            tv_patient_phone.setText(bloodDTO.getPatientPhone());
        }

        // If the birth date cannot be parsed, the age view keeps its previous text.
        try {
            tv_patient_age.setText(AgeUtils.getAge(bloodDTO.getPatientBir()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void initTabLine(){
        params =
                (LinearLayout.LayoutParams) tabView.getLayoutParams();
        DisplayMetrics outMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        params.width = width/3;
        width = outMetrics.widthPixels/2 ;
        params.width = width;
        tabView.setLayoutParams(params);

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageSelected(int index) {
        if(index == 0){
            // 根据移动的位置
            params.leftMargin = 0;
            tabView.setLayoutParams(params);
        }else if(index == 1){
            params.leftMargin = (width/3);
            tabView.setLayoutParams(params);
        }else if(index == 2){
            params.leftMargin = (width/3)*2;

            tabView.setLayoutParams(params);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the click is handled.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_left) {
            finish();
        } else if (id == R.id.tv_patient_phone) {
            if(null == dialogFragment){
                // Built lazily so the same dialog instance is shown on later taps.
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
                            // Dismisses first, then checks the permission, which may place the
                            // call right away.
                            checkReadPermission();
                        }
                    });
            dialogFragment.show(getSupportFragmentManager(),"");
        } else if (id == R.id.ll_send_message) {
            Intent intent = new Intent();
            intent.setClass(this, SendMessageActivity.class);
            // Uses wonId, not bloodDTO's id, so a value set by onFragmentForData is what the
            // message screen receives.
            intent.putExtra("id", wonId);
            startActivity(intent);
        } else if (id == R.id.ll_header) {
            Intent intent1 = new Intent();
            intent1.setClass(this, PatientInfoActivity.class);
            // Passes the whole current record under "patient", which PatientInfoActivity reads in
            // onCreate.
            intent1.putExtra("patient", bloodDTO);
            startActivity(intent1);
        }
    }

    // 检查是否有权限
    private void checkReadPermission() {
        // Without CALL_PHONE, if the rationale should be shown, a toast appears and the app's
        // system settings page opens; otherwise the permission is requested with
        // REQUEST_CALL_PERMISSION. Only when it is already granted does the call start here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //判断是否需要 向用户解释，为什么要申请该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                // The toast is shown and, when the agent's class check passes, also handed to the
                // GrowingIO agent.
                Toast toast = Toast.makeText(this, "请授权！", Toast.LENGTH_LONG);
                toast.show();
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }
                //去授权
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                //请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
            }
        } else {
            //拨打电话
            CallPhone();
        }

    }

    // 调用系统电话
    private void CallPhone() {
        // Reads the number from the text view, so it dials what the header shows rather than the
        // field in bloodDTO.
        String number = tv_patient_phone.getText().toString();
        if (TextUtils.isEmpty(number)) {
            Toast toast = Toast.makeText(this, "号码为空", Toast.LENGTH_SHORT);
            toast.show();
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
        } else {
            Intent intent = new Intent();
            // ACTION_CALL places the call directly instead of opening the dialer, which is why
            // CALL_PHONE is checked first.
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        }
    }

    /**
     * Sets the new id on the current record before fetching, because getPatientInfo reads the id
     * from bloodDTO; the fetched record then replaces that record entirely.
     */
    @Override
    public void onFragmentForData(String patientInfoId, String wonId) {
        bloodDTO.setPatientInfoId(patientInfoId);
        this.wonId = wonId;
        getPatientInfo();
    }
}
