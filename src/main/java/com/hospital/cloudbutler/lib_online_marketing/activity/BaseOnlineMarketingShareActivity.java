/*
 * Base activity that turns a view into a shareable image and lets the user share it or save it to
 * the gallery. generateSharePic draws the view into a bitmap on a worker thread, writes it as a
 * PNG to external storage and posts the result to MyHandler. On success MyHandler opens a
 * ShareDialog with the file path; on failure it shows a toast. The dialog's album-save action
 * calls saveBitmap, which writes the bitmap under Pictures, inserts it into MediaStore and
 * broadcasts a media scan. Subclasses supply the saved file name.
 */
package com.hospital.cloudbutler.lib_online_marketing.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_online_marketing.R;
import com.hospital.cloudbutler.lib_share.share.ShareDialog;
import com.hospital.lib_common_utils.Logger;
import com.hospital.lib_common_utils.ZYToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * @ Description：营销分享
 */
public abstract class BaseOnlineMarketingShareActivity extends BaseTitleActivity {
    private static final int MSG_GEN_SHARE_PIC_SUCCESSED = 1;
    private static final int MSG_GEN_SHARE_PIC_FAILED = 2;

    /**
     * Written by the worker thread in generateSharePic, read later on the handler's thread, and
     * recycled in onDestroy.
     */
    private Bitmap sharedBitmap;
    private String sharedBitmapLocalUrl;
    /**
     * Created during construction, so the Handler binds to the looper of the thread that builds
     * the activity, and results from the worker thread are handled there.
     */
    protected MyHandler handler = new MyHandler(this);
    private ShareDialog shareDialog;

    @Override
    protected void onDestroy() {
        // Recycles the capture, drops queued result messages and dismisses any open share dialog.
        // A worker thread that is still running can post a message later; MyHandler then ignores
        // it because the activity is destroyed.
        super.onDestroy();
        OkHttpLoader.cancelTag(111);
        if (null != sharedBitmap && !sharedBitmap.isRecycled()) {
            sharedBitmap.recycle();
        }
        handler.removeMessages(MSG_GEN_SHARE_PIC_SUCCESSED);
        handler.removeMessages(MSG_GEN_SHARE_PIC_FAILED);
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * 生成分享图片
     */
    protected void generateSharePic(View v) {
        Logger.i("share_pic", "generateSharePic aaaa");
        if (v == null) {
            Logger.i("share_pic", "generateSharePic 333");
            return;
        }

        showLoading(getString(R.string.txt_data_creating));
        // Work runs on a new thread, and any Exception becomes MSG_GEN_SHARE_PIC_FAILED. Only the
        // handler closes the loading indicator, so any change here must still post one of the two
        // messages.
        new Thread(() -> {
            try {
                v.setDrawingCacheEnabled(true);
                Logger.i("share_pic", "generateSharePic bbbb");
                v.buildDrawingCache(true);
                Logger.i("share_pic", "generateSharePic cccc");
                // For a ScrollView this is the full content height rather than the visible height,
                // so the bitmap can be taller than the screen.
                int viewHeight = getViewHeight(v);
                Logger.i("share_pic", "generateSharePic dddd");
                // RGB_565 uses two bytes per pixel and has no alpha; for example, a 1080 by 2400
                // capture takes 1080 × 2400 × 2 = 5,184,000 bytes.
                Bitmap viewBitmap = Bitmap.createBitmap(v.getWidth(), viewHeight, Bitmap.Config.RGB_565);
                Logger.i("share_pic", "generateSharePic eeee");
                Canvas canvas = new Canvas(viewBitmap);
                v.draw(canvas);
                Logger.i("share_pic", "generateSharePic ffff");
                sharedBitmap = viewBitmap;
                // If writing the file fails this is null, yet the success message is still sent,
                // so the dialog receives a null path.
                sharedBitmapLocalUrl = generateLocalFilePath(viewBitmap);
                handler.sendEmptyMessage(MSG_GEN_SHARE_PIC_SUCCESSED);
            } catch (Exception e) {
                Logger.i("share_pic", "generateSharePic e:" + e.getMessage());
                e.printStackTrace();
                handler.sendEmptyMessage(MSG_GEN_SHARE_PIC_FAILED);
            }
        }).start();
    }

    private int getViewHeight(View v) {
        if (v == null) return 0;
        if (v instanceof ScrollView) {
            return getScrollviewHeight((ScrollView) v);
        } else {
            return v.getHeight();
        }

    }

    /**
     * Adds up child heights. A ScrollView with one 2400-pixel child shown in a 1200-pixel viewport
     * gives 2400. With no child it gives 0, which makes Bitmap.createBitmap throw, so the capture
     * reports failure.
     */
    public int getScrollviewHeight(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            View childView = (View) scrollView.getChildAt(i);
            height += childView.getHeight();
        }
        return height;
    }

    /**
     * 将bitmap存储在本地
     */
    private String generateLocalFilePath(Bitmap bitmap) {
        String filePath = null;
        try {
            // Each capture overwrites the same doctor_poster.png in a dot-named .zygj folder at
            // the root of external storage. Exceptions are printed and turned into a null return.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + ".zygj");
            if (!file.exists()) {
                file.mkdirs();
            }

            file = new File(file, "doctor_poster.png");

            FileOutputStream os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
            os.flush();
            os.close();

            filePath = "file://" + file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    public void saveBitmap() {
        if (sharedBitmap == null) {
            ZYToastUtils.showShortToast(getString(R.string.txt_save_photo_failed));
            return;
        }
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = getSaveFileName();
        File file = new File(appDir, fileName);
        // An existing file with the same name is deleted first, so saving twice replaces the
        // earlier image.
        if (file.exists()) {
            file.delete();
        }
        // Write failures are only printed. No toast is shown, and the MediaStore insert and scan
        // broadcast below still run.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            sharedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();
            fos.close();

            ZYToastUtils.showShortToast(getString(R.string.txt_save_photo_successed) + file.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
    }

    /**
     * 获取图片存储名称
     */
    protected abstract String getSaveFileName();

    /**
     * Static, with a weak reference, so queued messages do not keep the activity alive. Each
     * message first checks that the activity still exists and is neither finishing nor destroyed.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseOnlineMarketingShareActivity> context;

        public MyHandler(BaseOnlineMarketingShareActivity activity) {
            context = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BaseOnlineMarketingShareActivity mainActivity = context.get();
            if (null == mainActivity || mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                // Activity已经回收，无需再处理UI了
                return;
            }

            switch (msg.what) {
                case MSG_GEN_SHARE_PIC_SUCCESSED:
                    mainActivity.closeLoading();
                    // 如果成功了
                    mainActivity.shareDialog = new ShareDialog(mainActivity, false);
                    // Saving is offered only while the bitmap is present and not recycled.
                    mainActivity.shareDialog.setOnShareViewClickListener(new ShareDialog.OnShareViewClickListener() {
                        @Override
                        public void onPhotoAlbumSaveClick() {
                            if (null != mainActivity.sharedBitmap && !mainActivity.sharedBitmap.isRecycled()) {
                                mainActivity.saveBitmap();
                            }
                        }
                    });
                    mainActivity.shareDialog.setShareType(2);
                    mainActivity.shareDialog.setImagePhoto(mainActivity.sharedBitmapLocalUrl);
                    ShareDialog dialog = mainActivity.shareDialog;
                    dialog.show();
                    // 埋点统计：按对话框实际类型上报一次
                    boolean tracked = false;
                    // Each check asks whether ShareDialog's show() matches one tracked type. The
                    // tracked flag stops at the first match, so a show is reported at most once.
                    if (VdsAgent.isRightClass("com/hospital/cloudbutler/lib_share/share/ShareDialog", "show", "()V",
                            "android/app/Dialog")) {
                        VdsAgent.showDialog((Dialog) dialog);
                        tracked = true;
                    }
                    if (!tracked && VdsAgent.isRightClass("com/hospital/cloudbutler/lib_share/share/ShareDialog", "show",
                            "()V", "android/widget/Toast")) {
                        VdsAgent.showToast((Toast) (Object) dialog);
                        tracked = true;
                    }
                    if (!tracked && VdsAgent.isRightClass("com/hospital/cloudbutler/lib_share/share/ShareDialog", "show",
                            "()V", "android/app/TimePickerDialog")) {
                        VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
                        tracked = true;
                    }
                    if (!tracked && VdsAgent.isRightClass("com/hospital/cloudbutler/lib_share/share/ShareDialog", "show",
                            "()V", "android/widget/PopupMenu")) {
                        VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
                    }
                    break;
                case MSG_GEN_SHARE_PIC_FAILED:
                    mainActivity.closeLoading();
                    ZYToastUtils.showLongToast(mainActivity.getString(R.string.txt_data_create_failed));
                    break;
                default:
                    break;
            }

        }
    }
}
