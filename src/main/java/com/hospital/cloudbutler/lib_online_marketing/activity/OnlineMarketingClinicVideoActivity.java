/*
 * Shows the clinic's current promotional video as a snapshot thumbnail, plays it on tap, and
 * replaces it with a video the user picks or records. onCreate wires the listeners and then
 * fetches the clinic video info for the logged-in user, which fills videoPath and clinicShowInfo.
 * A picker result flows through upVideoToOSS to an OSS upload, then through upClinicVideoToServer,
 * which saves the new URL and refreshes the thumbnail and videoPath from the server's reply. The
 * loading dialog opened before the upload stays up across both steps; only the OSS failure
 * callback or the save request's callbacks close it.
 */
package com.hospital.cloudbutler.lib_online_marketing.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_commin_ui.camera.GridImageAdapter;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestForYZSJWXListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseForYZSJWXBean;
import com.hospital.cloudbutler.lib_online_marketing.R;
import com.hospital.cloudbutler.lib_online_marketing.activity.bean.ClinicShowInfo;
import com.hospital.lib_common_utils.CamersUtils.GlideEngine;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.OSSUtils;
import com.hospital.lib_common_utils.StringUtil;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineMarketingClinicVideoActivity extends BaseTitleActivity {
    /**
     * Tag for the logs that describe each picked media item.
     */
    private static final String TAG = OnlineMarketingClinicVideoActivity.class.getSimpleName();
    private ImageView iv_clinic_video;
    private Button btn_reload_video;
    /**
     * Picker theme, set in initViews and read each time the gallery opens.
     */
    private int themeId;
    private PictureParameterStyle mPictureParameterStyle;
    private PictureWindowAnimationStyle mWindowAnimationStyle;
    private PictureCropParameterStyle mCropParameterStyle;
    private GridImageAdapter mAdapter;
    /**
     * Built once in initViews and reused for every gallery launch; it receives the chosen video.
     */
    private OnResultCallbackListener<LocalMedia> onResultCallbackListener;
    /**
     * URL of the clinic's current video, set by the initial fetch and by a successful save; the
     * preview plays it.
     */
    private String videoPath;//视频地址
    /**
     * Last clinic info parsed from the server, from either the fetch or the save reply.
     */
    private ClinicShowInfo clinicShowInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up the views. Listeners are wired before
        // initData starts the request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_video_info);
        initViews();
        initData();
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        initTitleBar(true,getString(R.string.txt_online_marketing_clinic_video));
        themeId = R.style.picture_default_style;
        iv_clinic_video = findViewById(R.id.iv_clinic_video);
        btn_reload_video = findViewById(R.id.btn_reload_video);
        // Receives the gallery selection and starts the upload.
        onResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // Logs the compression, crop and path details and the size of each selected item.
                for (LocalMedia media : result) {
                    Log.i(TAG, "是否压缩:" + media.isCompressed());
                    Log.i(TAG, "压缩:" + media.getCompressPath());
                    Log.i(TAG, "原图:" + media.getPath());
                    Log.i(TAG, "是否裁剪:" + media.isCut());
                    Log.i(TAG, "裁剪:" + media.getCutPath());
                    Log.i(TAG, "是否开启原图:" + media.isOriginal());
                    Log.i(TAG, "原图路径:" + media.getOriginalPath());
                    Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());
                    Log.i(TAG, "宽高: " + media.getWidth() + "x" + media.getHeight());
                    Log.i(TAG, "Size: " + media.getSize());
                }
                // Only the first item is uploaded; the picker is limited to one video. getRealPath
                // supplies the local file path that the upload reads.
                upVideoToOSS(result.get(0).getRealPath());
            }

            // Cancelling leaves the current video and thumbnail unchanged.
            @Override
            public void onCancel() {
                // 取消
            }
        };
        //预览点击事件
        iv_clinic_video.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Plays the current videoPath in the picker library's external video player.
                PictureSelector.create(OnlineMarketingClinicVideoActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .setPictureStyle(mPictureParameterStyle)
                        .externalPictureVideo(videoPath);

            }
        });
        //上传点击事件
        btn_reload_video.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //打开视频相册
                PictureSelector.create(OnlineMarketingClinicVideoActivity.this)
                        .openGallery(PictureMimeType.ofVideo())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .theme(themeId)
                        .isWeChatStyle(true)// 是否开启微信图片选择风格
                        .isUseCustomCamera(true)// 是否使用自定义相机
                        .setLanguage(-1)// 设置语言
                        .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                        .setPictureCropStyle(mCropParameterStyle)// 动态自定义裁剪主题
                        .setPictureWindowAnimationStyle(mWindowAnimationStyle)// 自定义相册启动退出动画
                        .isWithVideoImage(false)// 图片和视频是否可以同选
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .maxVideoSelectNum(1) // 视频最大选择数量，
                        .imageSpanCount(4)// 每行显示个数 int
                        .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向
                        .isOriginalImageControl(false)// 是否显示原图控制按钮
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isSingleDirectReturn(true)// 单选模式下是否直接返回
                        .isPreviewImage(true)// 是否可预览图片
                        .isPreviewVideo(true)// 是否可预览视频
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .isEnableCrop(false)// 是否裁剪
                        .isCompress(true)// 是否压缩
                        .compressQuality(80)// 压缩质量(int)
                        .synOrAsy(true)//同步true或异步false 压缩
                        .isGif(false)// 是否显示gif图片
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .showCropFrame(true)// 是否显示裁剪矩形边框
                        .showCropGrid(true)// 是否显示裁剪矩形网格
                        .isOpenClickSound(true)// 是否开启点击声音(boolean)
                        .isDragFrame(false)// 是否可拖动裁剪框(固定)
                        .isPreviewEggs(false)// 预览图片时，是否增强左右滑动图片体验
                        .cutOutQuality(90)// 裁剪输出质量
                        .minimumCompressSize(100)// 小于多少kb的图片不压缩
                        .forResult(onResultCallbackListener);
            }
        });
    }

    /**
     * 加载数据
     */
    private void initData() {
        // The dialog is closed in both request callbacks.
        showLoading(getString(R.string.txt_loading));
        // Queries by the logged-in user's id, so UserInfoBean.mLoginVO must already be set.
        OkHttpLoader.getReqForYunzhenshiJiaWX(ConfigureParams.GETCLINICVIDEOINFO_URL, "sysUserId="+ UserInfoBean.mLoginVO.getId(), 111, new HttpRequestForYZSJWXListener() {
            @Override
            public void onSuccess(ResponseForYZSJWXBean data) {
                closeLoading();
                // Parsing and display run only when the response passes DataUtils.checkData.
                if (DataUtils.checkData(data)) {
                    // Any exception here, including a null parse result reaching getVideoUrl, ends
                    // in the data-error toast instead of a crash.
                    try {
                        clinicShowInfo = GsonParseUtils.gsonToBean(data.getData(), ClinicShowInfo.class);
                        videoPath = clinicShowInfo.getVideoUrl();
                        // With no video URL, the user gets a hint and the thumbnail stays blank.
                        if(StringUtil.isEmpty(videoPath)){
                            ZYToastUtils.showShortToast("暂无视频");
                        }else {
                            // The thumbnail is the server's snapshot image. It is centre-cropped,
                            // shows white while loading, and both source and result are cached on
                            // disk.
                            Glide.with(OnlineMarketingClinicVideoActivity.this)
                                    .load(clinicShowInfo.getVideoSnapshot())
                                    .centerCrop()
                                    .placeholder(R.color.white)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_clinic_video);
                        }

                    }catch (Exception e){
                        ZYToastUtils.showShortToast(R.string.data_error_text);
                    }

                } else {
                    // The server's message is shown when it is non-empty; otherwise the generic
                    // error string is shown.
                    ZYToastUtils.showShortToast((data.getMsg() != null && !TextUtils.isEmpty(data.getMsg()))? data.getMsg() : getResources().getString(R.string.is_wrong));
                }
            }

            @Override
            public void onFailure(final String msg) {
                // A network failure shows a toast and closes the dialog; the earlier state is
                // kept.
                ZYToastUtils.showShortToast(R.string.net_error_text);
                closeLoading();
            }
        });
    }

    /**
     * 上传视频到oss
     * @param localPath
     */
    private void upVideoToOSS(String localPath){
        // This dialog stays open through the save request; only the OSS failure path closes it
        // here.
        showLoading(getString(R.string.txt_loading));
        // The object name is the current millisecond time plus the file's extension. For example,
        // at 1234567890123 ms, "/sdcard/DCIM/a.mp4" becomes "1234567890123.mp4".
        OSSUtils.getInstance().upImageForMarketingClinicIcon(OnlineMarketingClinicVideoActivity.this, false, System.currentTimeMillis()+localPath.substring(localPath.lastIndexOf(".")), localPath, new OSSUtils.OssUpCallback() {
            // Progress updates are ignored; only the loading dialog shows activity.
            @Override
            public void inProgress(long currentSize, long totalSize) {

            }

            @Override
            public void success(String url, PutObjectRequest request) {
                // Passes the uploaded file's URL on to be saved; the dialog is closed by that
                // request.
                upClinicVideoToServer(url);
            }

            @Override
            public void onFailure() {
                // On upload failure the dialog is closed and nothing is sent to the server.
                closeLoading();
                ZYToastUtils.showShortToast("上传失败");
            }
        });
    }

    /**
     * 设置视频地址给服务器
     * @param url
     */
    private void upClinicVideoToServer(String url){
        // Called with a fixed code before the save request is built.
        OkHttpLoader.postPoints("0719");
        JSONObject jsonData = new JSONObject();
        // Requires both UserInfoBean.mClinicVO and mLoginVO to be set.
        try {
            jsonData.put("clinicId", UserInfoBean.mClinicVO.getId());
            jsonData.put("sysUserId", UserInfoBean.mLoginVO.getId());
            jsonData.put("videoUrl", url);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }
        // Saves the new video URL for this clinic and user.
        OkHttpLoader.postReqForYunzhenshiJiaWX(ConfigureParams.SETVIDEOURL_URL, jsonData, 111, new HttpRequestForYZSJWXListener() {
            @Override
            public void onSuccess(ResponseForYZSJWXBean data) {
                // Closes the dialog opened in upVideoToOSS.
                closeLoading();
                if (DataUtils.checkData(data)) {
                    // Unlike initData, this parse has no try/catch; a null result just skips the
                    // refresh.
                    clinicShowInfo = GsonParseUtils.gsonToBean(data.getData(), ClinicShowInfo.class);
                    if(clinicShowInfo!=null){
                        // Updates videoPath so the preview plays the newly saved video.
                        videoPath = clinicShowInfo.getVideoUrl();
                        Glide.with(OnlineMarketingClinicVideoActivity.this)
                                .load(clinicShowInfo.getVideoSnapshot())
                                .centerCrop()
                                .placeholder(R.color.white)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(iv_clinic_video);
                    }
                } else {
                    // Same fallback as the fetch: show the server's message if it has one,
                    // otherwise the generic error.
                    ZYToastUtils.showShortToast((data.getMsg() != null && !TextUtils.isEmpty(data.getMsg()))? data.getMsg() : getResources().getString(R.string.is_wrong));
                }
            }

            @Override
            public void onFailure(final String msg) {
                // Closes the upload dialog. The OSS file is uploaded but the server keeps the old
                // URL.
                closeLoading();
                ZYToastUtils.showShortToast(R.string.net_error_text);
            }
        });
    }

    @Override
    protected void onResume() {
        // Only delegates to the base class; the video info is loaded once in onCreate, not again
        // on resume.
        super.onResume();
    }


}
