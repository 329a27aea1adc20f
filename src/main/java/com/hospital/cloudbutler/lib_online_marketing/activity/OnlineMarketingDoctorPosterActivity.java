/*
 * Builds a shareable poster for one doctor, using the doctorId passed in the launching Intent.
 * onCreate reads the id and binds the views. loadData then fetches poster details for the current
 * clinic and doctor, and refreshUi fills in the name, clinic, profile, contact details, avatar and
 * QR image. The title-bar share button hands the poster's ScrollView to generateSharePic from
 * BaseOnlineMarketingShareActivity. getSaveFileName supplies that base class with a file name tied
 * to the doctor.
 */
package com.hospital.cloudbutler.lib_online_marketing.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_image_loader.app.ImageLoaderManager;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForYZSJWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForYZSJWXBean;
import com.hospital.cloudbutler.lib_online_marketing.R;
import com.hospital.cloudbutler.lib_online_marketing.activity.bean.DoctorPosterInfo;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;

public class OnlineMarketingDoctorPosterActivity extends BaseOnlineMarketingShareActivity {

    private ScrollView lay_container;
    private ImageView img_user_photo, img_doctor_poster_qr;
    private TextView tv_bottom_clinic_address, tv_bottom_clinic_phone;
    private TextView tv_doc_name, tv_top_clinic_name, tv_bottom_clinic_name, tv_clinic_desc;

    private String doctorId;
    private DoctorPosterInfo doctorPosterInfo;

    @Override
    protected String getSaveFileName() {
        // Example: doctorId "42" gives "code42.jpg", so each doctor gets a distinct name.
        return "code" + doctorId + ".jpg";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_marketing_doctor_poster);
        // initVariables must run before loadData because the doctorId goes into the request query.
        initVariables();
        initViews();
        loadData();
    }


    private void initVariables() {
        doctorId = getIntent().getStringExtra("doctorId");
        // A missing id only shows a toast; the activity stays open and still requests data.
        if (TextUtils.isEmpty(doctorId)) {
            ZYToastUtils.showLongToast(getString(R.string.data_error_text));
        }
    }


    private void loadData() {
        showLoading(getString(R.string.txt_loading));
        // The query looks like clinicId=5&doctorId=42. The clinic id comes from the static
        // UserInfoBean.mClinicVO, which must already be set.
        String param = "clinicId=" + UserInfoBean.mClinicVO.getId() + "&" + "doctorId=" + doctorId;
        OkHttpLoader.getReqForYunzhenshiJiaWX(ConfigureParams.POSTERINFO_URL, param, 111, new HttpRequestForYZSJWXListener() {
            @Override
            public void onSuccess(ResponseForYZSJWXBean responseForYZSJWXBean) {
                if (DataUtils.checkData(responseForYZSJWXBean)) {
                    try {
                        // refreshUi runs inside the try, so an exception while filling the views
                        // also shows the data error toast.
                        doctorPosterInfo = GsonParseUtils.gsonToBean(responseForYZSJWXBean.getData(), DoctorPosterInfo.class);
                        refreshUi();
                    } catch (Exception e) {
                        ZYToastUtils.showShortToast(R.string.data_error_text);
                    }
                } else {
                    ZYToastUtils.showShortToast(responseForYZSJWXBean.getMsg() != null && !TextUtils.isEmpty(responseForYZSJWXBean.getMsg()) ? responseForYZSJWXBean.getMsg() : getResources().getString(R.string.is_wrong));
                }
                // Loading closes after every success branch, including parse failures.
                closeLoading();
            }

            @Override
            public void onFailure(String eMsg) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

    private void refreshUi() {
        if (doctorPosterInfo != null) {
            // With no avatar URL a fixed drawable is shown: gender 1 picks patient_boy and any
            // other value picks patient_girl. The same rule picks the placeholder when a URL is
            // loaded as a circle image.
            if (TextUtils.isEmpty(doctorPosterInfo.getAvatarUrl())) {
                if (img_user_photo != null) {
                    if (doctorPosterInfo.getGender() == 1) {
                        img_user_photo.setImageDrawable(getDrawable(R.drawable.patient_boy));
                    } else {
                        img_user_photo.setImageDrawable(getDrawable(R.drawable.patient_girl));
                    }
                }
            } else {
                ImageLoaderManager.getInstance().displayImageForCircle(img_user_photo, doctorPosterInfo.getAvatarUrl(), doctorPosterInfo.getGender() == 1 ? R.drawable.patient_boy : R.drawable.patient_girl);
            }

            // Each text view is null-checked before use, so a layout without one of these ids
            // skips that field.
            if (tv_doc_name != null)
                tv_doc_name.setText(doctorPosterInfo.getName());
            if (tv_top_clinic_name != null)
                tv_top_clinic_name.setText(doctorPosterInfo.getClinicName());
            if (tv_bottom_clinic_name != null)
                tv_bottom_clinic_name.setText(doctorPosterInfo.getClinicName());

            if (tv_clinic_desc != null) {
                tv_clinic_desc.setText(doctorPosterInfo.getPersonalProfile());
                // The profile text is hidden when it is empty or null.
                tv_clinic_desc.setVisibility(TextUtils.isEmpty(doctorPosterInfo.getPersonalProfile())?View.GONE:View.VISIBLE);
            }
            if (tv_bottom_clinic_address != null)
                tv_bottom_clinic_address.setText(doctorPosterInfo.getClinicAddress());
            if (tv_bottom_clinic_phone != null)
                tv_bottom_clinic_phone.setText(doctorPosterInfo.getPhone());
            // The QR URL is loaded with ImageLoaderManager's transparent default image constant.
            ImageLoaderManager.getInstance().displayImageForView(img_doctor_poster_qr, doctorPosterInfo.getRegistrationQrCodeUrl(), ImageLoaderManager.DEFAULT_IMAGE_RANSPARENT);
        }

    }

    private void initViews() {
        // The share action posts point code 0713 and hands lay_container, the ScrollView holding
        // the poster, to generateSharePic.
        initTitleBar(true, true, getString(R.string.txt_online_marketing_doctor_poster), R.drawable.icon_title_share, view -> {
            OkHttpLoader.postPoints("0713");
            generateSharePic(lay_container);
        });

        lay_container = (ScrollView) findViewById(R.id.lay_container);
        img_user_photo = (ImageView) findViewById(R.id.img_user_photo);
        tv_doc_name = (TextView) findViewById(R.id.tv_doc_name);
        tv_top_clinic_name = (TextView) findViewById(R.id.tv_top_clinic_name);
        tv_bottom_clinic_name = (TextView) findViewById(R.id.tv_bottom_clinic_name);
        tv_clinic_desc = (TextView) findViewById(R.id.tv_clinic_desc);
        tv_bottom_clinic_address = (TextView) findViewById(R.id.tv_bottom_clinic_address);
        tv_bottom_clinic_phone = (TextView) findViewById(R.id.tv_bottom_clinic_phone);
        img_doctor_poster_qr = (ImageView) findViewById(R.id.img_doctor_poster_qr);
    }
}
