/*
 * Shows a dialog-sized screen that downloads an app update package and hands it to the system
 * installer. init reads an AppUpdateDTO from the launching intent, wires the cancel button and
 * starts download, which streams the response into a file at the external storage root while a
 * progress listener moves two progress views. When the stream ends, the install intent is started
 * unless the user cancelled, and the screen finishes. The isload flag and the call field link
 * cancellation, progress and install; onDestroy cancels any call still running.
 */
package com.hospital.cloudbutler.lib_update.zhiyiframe.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import com.baidu.mobstat.StatService;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_base.model.EventObject;
import com.hospital.cloudbutler.lib_commin_ui.HorizontalProgressView;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_commin_ui.coreprogress.helper.ProgressHelper;
import com.hospital.cloudbutler.lib_commin_ui.coreprogress.listener.impl.UIProgressListener;
import com.hospital.cloudbutler.lib_config.ConstantValue;
import com.hospital.cloudbutler.lib_update.R;
import com.hospital.cloudbutler.lib_update.zhiyiframe.bean.AppUpdateDTO;
import com.hospital.lib_common_utils.AppActivityManager;
import com.hospital.lib_common_utils.DeviceUtil;
import com.hospital.lib_common_utils.Utils;
import com.hospital.lib_common_utils.ZYToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class UpdataAppDownLoadActivity extends BaseActivity {

    private Button bt_cancel;
    /**
     * Set false only by the cancel button; it stops progress updates and the install launch from a
     * callback already under way.
     */
    private boolean isload = true;
    /**
     * 文件下载地址
     */
    private String updateContentAddress;
    private String updateContentName;
    private String updateContentSize;
    private HorizontalProgressView hpv_rocket;
    /**
     * Divisor for progress when the server gives no content length; init sets it from the DTO's
     * size string.
     */
    private Integer updateSize = 0;
    private Integer lastUpdateSize = 0;
    private ProgressBar progress_background;
    AppUpdateDTO updateDTO;
    /**
     * Kept so the cancel button and onDestroy can cancel the running download.
     */
    private Call call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancel during reading makes the stream read throw, so onResponse's catch deletes the
        // partial file.
        if (call != null) {
            call.cancel();
        }
    }


    UIProgressListener uiProgressResponseListener = new UIProgressListener() {
        @Override
        public void onUIProgress(long bytesRead, long contentLength, boolean done) {
            int progress;
            // 未知长度时按接口返回的文件大小计算
            progress = (int) (contentLength != -1 ? (bytesRead * 100 / contentLength) : (bytesRead * 100 / updateSize));
            if (isload) {
                progress_background.setProgress(progress);
                hpv_rocket.setProgress(progress);
            }
        }


        @Override
        public void onUIStart(long bytesRead, long contentLength, boolean done) {
            super.onUIStart(bytesRead, contentLength, done);
        }

        @Override
        public void onUIFinish(long bytesRead, long contentLength, boolean done) {
            super.onUIFinish(bytesRead, contentLength, done);
        }
    };

    protected void download(String ul) {
        // The package always goes to the same name at the storage root, so an old copy is removed
        // first.
        final File target = new File(Environment.getExternalStorageDirectory(), updateContentName);
        if (target.exists()) {
            target.delete();
        }
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = (new FormBody.Builder()).add("random", String.valueOf(DeviceUtil.Random())).build();
        Request request = (new Request.Builder()).url(ul).get().build();
        // The call is made on the client returned by ProgressHelper, which has
        // uiProgressResponseListener attached.
        call = ProgressHelper.addProgressResponseListener(client, uiProgressResponseListener).newCall(request);

        // enqueue returns at once; OkHttp runs the callbacks on its own background thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancel by the user or by leaving the screen fails the call too; only a real
                // failure is told.
                if (!call.isCanceled()) {
                    ZYToastUtils.showShortToast(R.string.net_error_text);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is copied in 2 KB chunks, so the whole package is never held in memory.
                InputStream is = response.body().byteStream();
                FileOutputStream fos = new FileOutputStream(target);
                byte[] buf = new byte[2048];
                int readLen = 0;
                // OkHttp only logs what onResponse throws, so a drop in the middle of the file is
                // told as onFailure tells it, and the part written is not left as a package.
                try {
                    while ((readLen = is.read(buf)) != -1) {
                        fos.write(buf, 0, readLen);
                    }
                } catch (IOException e) {
                    fos.close();
                    target.delete();
                    // A cancelled call is skipped by onFailure's isCanceled check, so cancelling
                    // shows no error toast.
                    onFailure(call, e);
                    return;
                }
                // The file is flushed and closed before the installer is started so it reads the
                // complete package.
                fos.flush();
                is.close();
                fos.close();

                try {
                    // A cancel that lands after the download ended still blocks the install; the
                    // statistics event and finish still run.
                    if (isload) {
                        startActivity(Utils.getInstallApkIntent(UpdataAppDownLoadActivity.this, Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + updateContentName));
                    }
                    StatService.onEvent(UpdataAppDownLoadActivity.this, "app_update_successed", "APP更新成功", 1);
                    finish();
                } catch (Exception e) {
                    ZYToastUtils.showShortToast(e.getMessage());
                }


            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is absent.
            lastUpdateSize = savedInstanceState.getInt("lastUpdateSize");
        }
    }

    protected void findViews() {
        setContentView(R.layout.fragment_new_version_download);
        // Keeps a stray tap outside the dialog from closing it mid-download.
        setFinishOnTouchOutside(false);
        WindowManager m = (WindowManager) getSystemService(
                WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        // Width is the shorter display side times LAYOUT_9_10 divided by 10, so a 1080-pixel side
        // gives 108 times that constant; height fills the screen.
        this.getWindow().setLayout((int) ((float) Math.min(d.getWidth(), d.getHeight()) * ConstantValue.LAYOUT_9_10 / 10.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        progress_background = (ProgressBar) findViewById(R.id.progress_background);
        hpv_rocket = (HorizontalProgressView) findViewById(R.id.hpv_rocket);
    }


    protected void init() {
        // Precondition: the intent must carry a serializable "updateDTO", or the next line throws
        // a NullPointerException.
        updateDTO = (AppUpdateDTO) getIntent().getSerializableExtra("updateDTO");
        updateContentAddress = updateDTO.getAddress();
        updateContentName = ConstantValue.APPNAME;
        updateContentSize = updateDTO.getFileSize();

        // Null or empty size becomes 1, so the fallback divisor is never zero; a non-numeric
        // string makes Integer.valueOf throw NumberFormatException.
        updateSize = Integer.valueOf(updateContentSize == null || updateContentSize.equals("") ? "1" : updateContentSize);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                StatService.onEvent(UpdataAppDownLoadActivity.this, "app_cancel_update", "取消APP更新下载", 1);
                // Cancelling before finish means no further bytes are written after the screen
                // closes.
                if (call != null) {
                    call.cancel();
                }
                isload = false;
                finish();
                // When getUpdate returns "Y", every activity tracked by AppActivityManager is
                // closed; otherwise an EventObject marked from "UpdataAppActivity" is posted on
                // the default EventBus.
                if ("Y".equals(updateDTO.getUpdate())) {
                    AppActivityManager.instance().finishAllActivity();
                } else {
                    EventObject object = new EventObject();
                    object.setFrom("UpdataAppActivity");
                    EventBus.getDefault().post(object);
                }
            }
        });
        // The download starts last, after the cancel listener exists, so it can be cancelled from
        // the first byte.
        download(updateContentAddress);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
