/*
 * Plays a video whose address comes from the "netUrl" extra. The image at "firstImage" is shown as
 * the VideoView background, with a loading dialog, until the first frame renders. Glide loads that
 * cover image, onStart sets the URI and starts playback, onPause saves the position and stops, and
 * onResume reloads the URI and seeks back. Once rendering starts, the background turns transparent
 * and the dialog closes; tapping the back text finishes the activity.
 */
package com.elteza.lib_screen_cloud_mgr.bind.advertisement.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.elteza.lib_screen_cloud_mgr.R;

public class MyVideoPlay extends BaseActivity implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {
    public static final String TAG = "MyVideoPlay";
    private VideoView mVideoView;
    private Uri mUri;
    private TextView tv_back;
    /**
     * -1 means no saved position. onPause stores the current position in milliseconds, and
     * onResume restores it and resets the field to -1.
     */
    private int mPositionWhenPaused = -1;
    private MediaController mMediaController;
    private String firstImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_view);
        mVideoView = (VideoView) findViewById(R.id.my_video_view);
        tv_back = (TextView) findViewById(R.id.tv_back);
        Intent intent = getIntent();
        // Uri.parse needs a non-null string, so the launcher must supply "netUrl".
        mUri = Uri.parse(intent.getStringExtra("netUrl"));
        firstImage = intent.getStringExtra("firstImage");
        // The loading dialog opens only when Glide delivers the cover image; if the image never
        // arrives, no dialog is shown.
        Glide.with(this).load(firstImage).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {//获得result
                mVideoView.setBackground(resource);
                showLoading(getString(R.string.txt_video_loading));
            }
        });
        mMediaController = new MediaController(this);
        mVideoView.setMediaController(mMediaController);
        // This empty listener runs when playback ends, so the screen stays open.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {//播放完成后回调
            }
        });
        // The info listener is attached to the MediaPlayer once it is prepared.
        // MEDIA_INFO_VIDEO_RENDERING_START marks the first frame drawn.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                //视频开始渲染时去掉背景并关闭加载框
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int what, int i1) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            mVideoView.setBackgroundColor(Color.TRANSPARENT);//背景透明
                            closeLoading();
                        }
                        return true;
                    }
                });
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });

    }

    @Override
    public void onStart() {
        // On a first launch mPositionWhenPaused is -1, so onResume skips its restart and playback
        // starts here.
        if (mVideoView != null && mUri != null) {
            mVideoView.setVideoURI(mUri);
            mVideoView.start();
        } else {
            ZYToastUtils.showShortToast("发生错误");
        }
        super.onStart();
    }

    @Override
    public void onPause() {
        // The position is read before stopPlayback, because stopPlayback releases the player.
        mPositionWhenPaused = mVideoView.getCurrentPosition();
        mVideoView.stopPlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs only after a pause: reload, seek to the saved position and start. For example, a
        // pause at 12000 ms resumes at 12000 ms.
        if (mPositionWhenPaused >= 0) {
            mVideoView.setVideoURI(mUri);
            mVideoView.seekTo(mPositionWhenPaused);
            mVideoView.start();
            mPositionWhenPaused = -1;
        }
        super.onResume();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Finishes the screen when called; onCreate gives the VideoView its own anonymous
        // completion listener instead.
        finish();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returns false, leaving the error unhandled.
        return false;
    }
}
