/*
 * Shows a preview of a local image or video passed in by intent and uploads it with a user-typed
 * title. onCreate reads the path, extension and image flag, then measures the file to set
 * isVertical before any views exist. The commit button is the only path to upload. The upload
 * sends the title and an orientation code to the OSS helper; on success it posts "refresh" on
 * EventBus and closes. For videos, onStart begins playback, onPause saves the position and
 * releases the player, and onResume reopens the file and seeks back.
 */
package com.elteza.lib_screen_cloud_mgr.bind.advertisement.activity;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.lib_common_utils.OSSUtils;
import com.hospital.lib_common_utils.StringUtil;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.elteza.lib_screen_cloud_mgr.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告信息确认
 */

public class AdvertisingInfoActivity extends BaseTitleActivity {

    private ImageView imageView, iv_player;
    private TextView tv_adv;
    private EditText et_adv_title;
    private Button btn_commit;
    private VideoView videoView;
    private MediaController mMediaController;

    private String path;
    /**
     * Set once in onCreate by getImageW_H or getVideoW_H, before the user can commit; the upload
     * sends it as "2" when vertical and "1" otherwise.
     */
    private boolean isImage, isVertical;
    /**
     * -1 means no saved position; onPause stores one, and onResume uses it and then resets it to
     * -1 so a later resume without a pause does not seek again.
     */
    private int mPositionWhenPaused = -1;//播放位置
    private String fileName, file_ext;
    private FrameLayout fl_video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising_info);
        path = getIntent().getStringExtra("path");
        file_ext = getIntent().getStringExtra("file_ext");//文件类型
        // With no "isImage" extra, the file is treated as an image.
        isImage = getIntent().getBooleanExtra("isImage", true);
        // Orientation is read straight from the file here, so it does not depend on the views
        // built in initViews.
        if (isImage)
            getImageW_H(path);
        else
            getVideoW_H(path);
        initViews();
    }

    private void initViews() {
        initTitleBar(true, getString(R.string.txt_screen_cloud_settings_ad_info));
        imageView = findViewById(R.id.imageView);
        iv_player = findViewById(R.id.iv_player);
        videoView = findViewById(R.id.videoView);
        tv_adv = findViewById(R.id.tv_adv);
        et_adv_title = findViewById(R.id.et_adv_title);
        btn_commit = findViewById(R.id.btn_commit);
        fl_video = findViewById(R.id.fl_video);

        if (isImage) {
            tv_adv.setText(R.string.txt_screen_cloud_image_name);
            et_adv_title.setHint(R.string.txt_screen_cloud_input_image_name);
            fl_video.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(path).into(imageView);
        } else {
            tv_adv.setText(R.string.txt_screen_cloud_videos_name);
            et_adv_title.setHint(R.string.txt_screen_cloud_input_videos_name);
            fl_video.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            mMediaController = new MediaController(this);
            videoView.setMediaController(mMediaController);
            // After playback ends, the play overlay reappears; tapping it hides the overlay and
            // restarts the video.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    iv_player.setVisibility(View.VISIBLE);
                }
            });
        }

        btn_commit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // An empty title blocks the upload and shows the same prompt that the field uses
                // as its hint.
                if (StringUtil.isNotEmpty(et_adv_title.getText().toString())) {
                    if (isImage) {
                        upLoadFileToOSS(true);
                    } else {
                        upLoadFileToOSS(false);
                    }
                } else {
                    if (isImage) {
                        ZYToastUtils.showShortToast(R.string.txt_screen_cloud_input_image_name);
                    } else {
                        ZYToastUtils.showShortToast(R.string.txt_screen_cloud_input_videos_name);
                    }
                }
            }
        });

        iv_player.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                iv_player.setVisibility(View.GONE);
                videoView.start();
            }
        });
    }

    /**
     * 上传文件到OSS服务器
     *
     * @param isImage
     */
    private void upLoadFileToOSS(boolean isImage) {
        // The loading dialog is closed in both the success and the failure callbacks, so every
        // finished upload clears it.
        showLoading(getString(R.string.txt_save_loading));
        // A new name is built on each attempt from the current millisecond count plus the
        // extension, e.g. 12345 and ".mp4" give "12345.mp4", so a retry after failure uploads
        // under a different name.
        fileName = System.currentTimeMillis() + file_ext;
        OSSUtils.getInstance().upImageOrVideo(AdvertisingInfoActivity.this, isImage, fileName, path,
                UserInfoBean.mClinicVO.getId(), UserInfoBean.mLoginVO.getId(), et_adv_title.getText().toString(),
                isVertical ? "2" : "1", new OSSUtils.OssUpCallback() {
                    @Override
                    public void inProgress(long currentSize, long totalSize) {

                    }

                    @Override
                    public void success(String url, PutObjectRequest request) {
                        closeLoading();
                        //发送刷新消息
                        EventBus.getDefault().post("refresh");
                        // The screen closes only on success; after a failure it stays open with
                        // the title kept, so the user can commit again.
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        closeLoading();
                        ZYToastUtils.showShortToast(R.string.txt_screen_cloud_load_error);
                    }
                });
    }

    /**
     * 获取视频宽高
     *
     * @param path
     */
    private void getVideoW_H(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);
        // These are stored pixel sizes; the rotation check below turns them into displayed sizes.
        int videoWidth = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));//获取视频宽度像素
        int videoHeight = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));//获取视频高度像素
        // A rotation of 90 or 270 degrees swaps the displayed width and height.
        String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);//获取视频旋转角度
        if ("90".equals(rotation) || "270".equals(rotation)) {
            int temp = videoWidth;
            videoWidth = videoHeight;
            videoHeight = temp;
        }
        // Worked case: a stored 1920x1080 video with rotation "90" becomes 1080x1920 and counts as
        // vertical; a square video also counts as vertical, because only a strictly wider one is
        // landscape.
        if (videoWidth > videoHeight) {
            //横屏
            isVertical = false;
        } else {
            //竖屏
            isVertical = true;
        }
    }

    /**
     * 根据长、宽计算屏幕方向
     *
     * @param path
     */
    public void getImageW_H(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile only fills outWidth and outHeight and does not
        // allocate pixels, so even a large photo can be measured cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Only a strictly taller image is vertical, so a square image counts as landscape, the
        // opposite of the video rule.
        if (options.outWidth < options.outHeight) {
            //竖屏
            isVertical = true;
        } else {
            //横屏
            isVertical = false;
        }
    }


    @Override
    public void onStart() {
        // On a first start, the video plays from the beginning as soon as the screen becomes
        // visible.
        if (videoView != null) {
            if (this.path != null && !isImage) {
                videoView.setVideoURI(Uri.parse(this.path));
                videoView.start();
            }
        }
        super.onStart();
    }

    @Override
    public void onPause() {
        // The position must be read before stopPlayback, which releases the player that reports
        // it.
        mPositionWhenPaused = videoView.getCurrentPosition();
        videoView.stopPlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mPositionWhenPaused >= 0) {
            // onPause released the player and a resume without a stop skips onStart, so a video
            // is opened again here.
            if (this.path != null && !isImage) {
                videoView.setVideoURI(Uri.parse(this.path));
                videoView.start();
            }
            // The seek runs after the video is reopened above, so playback resumes near where it
            // was paused.
            videoView.seekTo(mPositionWhenPaused);
            mPositionWhenPaused = -1;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
