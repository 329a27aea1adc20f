/*
 * Lets a user view and edit one doctor's profile. On creation it fetches the doctor's details
 * using the "doctorId" intent extra, fills the form, and then attaches listeners. Saving posts the
 * whole form as JSON. Tapping the avatar opens a single-image cropping picker; the cropped file is
 * uploaded through OSSUtils, and the form is saved again with the returned URL as the icon. The
 * gender code doctorSex is shared by setData, the radio-group listener and saveDoctorInfo. Every
 * request here is tagged 111, so onDestroy can cancel whatever is still pending.
 */
package com.hospital.cloudbutler.lib_online_marketing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_commin_ui.view.TipsDialogFragment;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForYZSJWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForYZSJWXBean;
import com.hospital.cloudbutler.lib_online_marketing.R;
import com.hospital.cloudbutler.lib_online_marketing.activity.bean.DoctorInfo;
import com.hospital.lib_common_utils.CamersUtils.GlideEngine;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.OSSUtils;
import com.hospital.lib_common_utils.StringUtil;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Handles clicks on the avatar, the QR-code row and the save button, and runs the load, edit,
 * upload and save flow for a single doctor.
 */
public class OnlineMarketingDoctorInfoActivity extends BaseTitleActivity implements View.OnClickListener {
    private TipsDialogFragment dialogFragment;

    private int themeId;
    private PictureWindowAnimationStyle mWindowAnimationStyle;
    private PictureCropParameterStyle mCropParameterStyle;
    private PictureParameterStyle mPictureParameterStyle;

    private EditText tv_clinic_info_doctor_name,et_message,et_personal_profile,tv_clinic_info_doctor_phone;
    private TextView tv_max_length,tv_profile_max_length;
    private ImageView iv_header;
    private Button btn_save;
    private RadioButton rb_man,rb_women;
    private RadioGroup rg_sex;
    /**
     * doctorSex holds the gender code sent to the server: "1" for man, "2" for woman. It stays
     * null until setData runs or the user picks a radio button.
     */
    private String doctorId,doctorSex;
    private LinearLayout ll_doctor_ercode;

    String message="",personalProfile="";

    private DoctorInfo doctorInfo;
    /**
     * iconPath is the local path of the last cropped image. It is shown in the header only after
     * the server accepts the uploaded URL.
     */
    private String iconPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_doctor_info_edit);
        // The id is read before initData because the detail request, every save and the poster
        // screen all use it.
        doctorId = getIntent().getStringExtra("doctorId");
        // Views must be bound before initData, since its callback calls setData, which writes into
        // them. They must also exist before initListener attaches handlers.
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        initTitleBar(true,getString(R.string.txt_online_marketing_doctor_info));
        themeId = R.style.picture_default_style;
        tv_clinic_info_doctor_name = findViewById(R.id.tv_clinic_info_doctor_name);
        tv_clinic_info_doctor_phone = findViewById(R.id.tv_clinic_info_doctor_phone);
        et_message = findViewById(R.id.et_message);
        et_personal_profile = findViewById(R.id.et_personal_profile);
        iv_header = findViewById(R.id.iv_header);
        btn_save = findViewById(R.id.btn_save);
        rb_man = findViewById(R.id.rb_man);
        rb_women = findViewById(R.id.rb_women);
        rg_sex = findViewById(R.id.rg_sex);
        ll_doctor_ercode = findViewById(R.id.ll_doctor_ercode);
        tv_max_length = findViewById(R.id.tv_max_length);
        tv_profile_max_length = findViewById(R.id.tv_profile_max_length);
    }

    private void initData() {
        showLoading(getString(R.string.txt_loading));
        // Fetches the doctor by a query string such as "doctorId=42". The request carries tag 111,
        // so onDestroy can cancel it.
        OkHttpLoader.getReqForYunzhenshiJiaWX(ConfigureParams.DOCTORDETAIL_URL,
                "doctorId=" + doctorId, 111,
                new HttpRequestForYZSJWXListener() {
                    @Override
                    public void onSuccess(ResponseForYZSJWXBean bean) {
                        closeLoading();
                        // DataUtils.checkData decides success. A payload that Gson cannot map to
                        // DoctorInfo, or a failure inside setData, ends in the data-error toast
                        // rather than a crash.
                        if (DataUtils.checkData(bean)) {
                            try {
                                doctorInfo = GsonParseUtils.gsonToBean(bean.getData(), DoctorInfo.class);
                                setData();
                            } catch (Exception e) {
                                ZYToastUtils.showShortToast(R.string.data_error_text);
                            }

                        } else {
                            // Shows the server's own message when it is non-empty; otherwise it
                            // falls back to the generic error string.
                            ZYToastUtils.showShortToast((bean.getMsg() != null && !TextUtils.isEmpty(bean.getMsg())) ? bean.getMsg() : getResources().getString(R.string.is_wrong));
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        ZYToastUtils.showShortToast(R.string.net_error_text);
                        closeLoading();
                    }
                });
    }

    /**
     * Called with "" from the save button and with an uploaded URL from upUconToOss. Only the
     * upload path has a loading dialog open, so that path alone must close it on early exit. The
     * "icon" key is added only when a URL is given, and success then keeps the screen open instead
     * of finishing.
     */
    private void saveDoctorInfo(String icon) {
        if(StringUtil.isEmpty(tv_clinic_info_doctor_name.getText().toString().trim())){
            ZYToastUtils.showShortToast("名字不能为空");
            // A blank name aborts the save. The loading dialog from upIconToOss is closed here so
            // it does not stay on screen.
            if(StringUtil.isNotEmpty(icon))
                closeLoading();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("doctorId", doctorId);
            jsonObject.put("name", tv_clinic_info_doctor_name.getText().toString().trim());
            jsonObject.put("gender", doctorSex);
            jsonObject.put("phone", tv_clinic_info_doctor_phone.getText().toString().trim());
            // Profile and specialty are sent untrimmed, while name and phone are trimmed first.
            jsonObject.put("personalProfile", et_personal_profile.getText().toString());
            jsonObject.put("specialtyField", et_message.getText().toString());
            if(StringUtil.isNotEmpty(icon))
                jsonObject.put("icon", icon);
        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still sent with whatever keys
            // were added.
            e.printStackTrace();
        }
        OkHttpLoader.postReqForYunzhenshiJiaWX(ConfigureParams.UPDATEDOCTOR_URL,
                jsonObject, 111,
                new HttpRequestForYZSJWXListener() {
                    @Override
                    public void onSuccess(ResponseForYZSJWXBean bean) {
                        closeLoading();
                        if (DataUtils.checkData(bean)) {
                            // An empty icon means the user pressed save, so the screen closes.
                            // Otherwise this was an avatar update, and the activity stays open to
                            // show the new picture.
                            if (StringUtil.isEmpty(icon)){
                                finish();
                            }else {
                                // Loads the local cropped file rather than the remote URL. The
                                // header updates without downloading the image it just uploaded.
                                Glide.with(OnlineMarketingDoctorInfoActivity.this).load(iconPath)
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .into(iv_header);
                            }
                        } else {
                            ZYToastUtils.showShortToast((bean.getMsg() != null && !TextUtils.isEmpty(bean.getMsg())) ? bean.getMsg() : getResources().getString(R.string.is_wrong));
                        }
                    }


                    @Override
                    public void onFailure(String message) {
                        ZYToastUtils.showShortToast(R.string.net_error_text);
                        closeLoading();
                    }
                });
    }

    /**
     * Fills the form from doctorInfo. Null profile or specialty fields become "" so the edit texts
     * never show "null".
     */
    private void setData() {
        tv_clinic_info_doctor_name.setText(doctorInfo.getName());
        tv_clinic_info_doctor_phone.setText(doctorInfo.getPhone());
        et_personal_profile.setText(doctorInfo.getPersonalProfile()!=null?doctorInfo.getPersonalProfile().toString():"");
        et_message.setText(doctorInfo.getSpecialtyField()!=null?doctorInfo.getSpecialtyField().toString():"");
        message = doctorInfo.getSpecialtyField()!=null?doctorInfo.getSpecialtyField().toString():"";
        personalProfile = doctorInfo.getPersonalProfile()!=null?doctorInfo.getPersonalProfile().toString():"";
        if(StringUtil.isNotEmpty(doctorInfo.getIcon()))
        Glide.with(this).load(doctorInfo.getIcon())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iv_header);
        else{
            // With no icon URL, a placeholder avatar is chosen by gender. Gender 1 gets the boy
            // drawable; any other value gets the girl drawable.
            if(doctorInfo.getGender()==1) {
                iv_header.setImageDrawable(getDrawable(R.drawable.patient_boy));
            }else {
                iv_header.setImageDrawable(getDrawable(R.drawable.patient_girl));
            }
        }
        // Any gender other than 1 counts as woman. For example, 0 or 3 checks rb_women and sets
        // doctorSex to "2". The radio listener may also fire here and write the same value.
        if(doctorInfo.getGender()==1){
            rb_man.setChecked(true);
            doctorSex= "1";
        }else {
            rb_women.setChecked(true);
            doctorSex= "2";
        }
    }

    private void initListener() {
        ll_doctor_ercode.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        iv_header.setOnClickListener(this);
        // Keeps doctorSex in step with the user's choice. An id matching neither button leaves the
        // previous value as it was.
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_man){
                    doctorSex = "1";
                }
                if(checkedId==R.id.rb_women){
                    doctorSex = "2";
                }
            }
        });

        et_message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // Posts point code "0714" each time the specialty field gains focus.
                    OkHttpLoader.postPoints("0714");
                }
            }
        });
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the specialty text at 50 characters. Typing a 51st character gives length
                // 51, which is over 50, so the last character is removed and the counter shows
                // "50/50".
                if (s.length()>50){
                    ZYToastUtils.showShortToast("最多输入50字");
                    // setText fires this watcher again with 50 characters, which takes the else
                    // branch. Moving the selection afterwards puts the cursor back at the end.
                    et_message.setText(et_message.getText().toString().substring(0,et_message.getText().toString().length()-1));
                    et_message.setSelection(et_message.getText().toString().length());
                    tv_max_length.setText("50/50");
                }else {
                    tv_max_length.setText(s.length()+"/50");
                }
            }
        });

        et_personal_profile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // Posts point code "0715" each time the profile field gains focus.
                    OkHttpLoader.postPoints("0715");
                }
            }
        });
        et_personal_profile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same cap as the specialty field, but at 200. A 201st character is removed and
                // the counter reads "200/200".
                if (s.length()>200){
                    ZYToastUtils.showShortToast("最多输入200字");
                    et_personal_profile.setText(et_personal_profile.getText().toString().substring(0,et_personal_profile.getText().toString().length()-1));
                    et_personal_profile.setSelection(et_personal_profile.getText().toString().length());
                    tv_profile_max_length.setText("200/200");
                }else {
                    tv_profile_max_length.setText(s.length()+"/200");
                }
            }
        });
    }

    /**
     * Opens the gallery for exactly one image, with no camera button. The image is cropped to a
     * 1:1 circle and compressed at quality 80, except files under 100 KB. The result comes back
     * through onActivityResult with PictureConfig.CHOOSE_REQUEST.
     */
    private void choosePic() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(themeId)
                .isWeChatStyle(true)// 是否使用微信图片选择风格
                .isUseCustomCamera(true)// 是否使用自定义相机
                .setLanguage(-1)// 设置语言，默认中文
                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                .setPictureCropStyle(mCropParameterStyle)// 动态自定义裁剪主题
                .setPictureWindowAnimationStyle(mWindowAnimationStyle)// 自定义相册启动退出动画
                .isWithVideoImage(false)// 图片和视频是否可以同选,只在ofAll模式下有效
                .maxSelectNum(1)// 最大图片选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .setRequestedOrientation(-1)// 设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(false)// 是否开启原图功能
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isSingleDirectReturn(true)// 单选模式下是否直接返回
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls( true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .setCircleStrokeWidth(3)// 设置圆形裁剪边框粗细
                .showCropFrame(true)// 是否显示裁剪边框
                .showCropGrid(true)// 是否显示裁剪矩阵网格
                .isOpenClickSound(true)// 是否开启点击声音
                .isDragFrame(false)// 是否可拖动裁剪框
                .isPreviewEggs(false)
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is opened with request code PictureConfig.CHOOSE_REQUEST, which is checked
        // below. Any other result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // maxSelectNum(1) with SINGLE mode means the list holds at most one item, so at
                // most one upload starts.
                for (LocalMedia media : selectList) {
                    Log.i(EventBus.TAG, "是否压缩:" + media.isCompressed());
                    Log.i(EventBus.TAG, "压缩:" + media.getCompressPath());
                    Log.i(EventBus.TAG, "原图:" + media.getPath());
                    Log.i(EventBus.TAG, "是否裁剪:" + media.isCut());
                    Log.i(EventBus.TAG, "裁剪:" + media.getCutPath());
                    Log.i(EventBus.TAG, "是否开启原图:" + media.isOriginal());
                    Log.i(EventBus.TAG, "原图路径:" + media.getOriginalPath());
                    Log.i(EventBus.TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                    // Uploads the cut path because cropping is enabled. The original path would
                    // skip the 1:1 crop.
                    upIconToOss(media.getCutPath());
                }
            }

        }
    }

    /**
     * Stores the path for display after the save, then uploads the file. The object name is the
     * current millisecond time plus the file's extension: a path ending "crop.jpg" at time 1234
     * becomes "1234.jpg".
     */
    private void upIconToOss(String path) {
        iconPath = path;
        showLoading(getString(R.string.txt_loading));
        OSSUtils.getInstance().upImageForMarketingDoctorIcon(this, System.currentTimeMillis() + path.substring(path.lastIndexOf(".")), path, new OSSUtils.OssUpCallback() {
            @Override
            public void success(String url, PutObjectRequest requests) {
                // The loading dialog opened above stays visible through the profile save.
                // saveDoctorInfo's callbacks close it.
                saveDoctorInfo(url);
            }
            @Override
            public void onFailure() {
                // A failed upload never reaches saveDoctorInfo, so the profile keeps its previous
                // icon.
                closeLoading();
                ZYToastUtils.showShortToast("修改失败");
            }
            @Override
            public void inProgress(long progress, long total) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // An avatar tap posts point code "0712" before opening the picker.
        if(v.getId()==R.id.iv_header){
            OkHttpLoader.postPoints("0712");
            choosePic();
        }else if(v.getId()==R.id.ll_doctor_ercode){
            Intent intent = new Intent();
            // Opens the poster screen for the same doctor by passing doctorId through.
            intent.setClass(OnlineMarketingDoctorInfoActivity.this, OnlineMarketingDoctorPosterActivity.class);
            intent.putExtra("doctorId",doctorId);
            startActivity(intent);

        }else if(v.getId()==R.id.btn_save){
            // An empty icon makes saveDoctorInfo omit the "icon" key and finish the activity on
            // success.
            saveDoctorInfo("");
        }
    }

    /**
     * Tag 111 covers both the detail fetch and the update post, so any of them still pending is
     * cancelled before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        // 取消网络请求
        OkHttpLoader.cancelTag(111);
        super.onDestroy();
    }
}
