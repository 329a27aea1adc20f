/*
 * Shows a camera preview that scans a QR code, hands the decoded text to the rest of the app over
 * the default EventBus, then closes. onCreate binds the ZXingView and registers this activity as
 * its delegate. Each onStart checks camera and storage permissions and, once they are held, starts
 * the camera and spotting; onStop stops the camera again. Before posting, the decoded text is
 * wrapped according to the "bindType" navigation parameter, so subscribers receive either a bind
 * event or the bare string.
 */
package com.hospital.cloudbutler.lib_commin_ui.scan_qrcode_zxing;

import android.Manifest;
import android.os.Bundle;
import android.os.Vibrator;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.billy.cc.core.component.CCUtil;
import com.hospital.cloudbutler.lib_base.model.DeskcardActivationBindEvent;
import com.hospital.cloudbutler.lib_base.model.ScreenBindEvent;
import com.hospital.cloudbutler.lib_commin_ui.R;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseTitleActivity;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.lib_common_utils.ZYToastUtils;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 扫描二维码界面
 */

public class ScanQrcodeActivity extends BaseTitleActivity implements QRCodeView.Delegate {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only in onCreate, so coming back from the background or from
        // the system permission dialog reopens the camera that onStop closed.
        requestCodeQRCodePermissions();
    }

    @Override
    protected void onStop() {
        // Stops the camera whenever the screen leaves the foreground; the next onStart opens it
        // again through the permission check.
        zxingview.stopCamera();
        super.onStop();
    }

    /**
     * 单纯使用zxing的界面
     */
    private ZXingView zxingview;

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;


    /**
     * 初始化View
     */
    private void initView() {
        initTitleBar(true, getString(R.string.txt_qrcode_scan));
        zxingview = (ZXingView) findViewById(R.id.zxingview);
        // Registers this activity so the view delivers scan results, camera-open errors and
        // brightness changes to the callbacks below.
        zxingview.setDelegate(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        zxingview.onDestroy();
        // Cancels OkHttpLoader requests registered under tag 111 when the screen is destroyed.
        OkHttpLoader.cancelTag(111);
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * 扫描结果
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // Defaults to -1 when the caller passed no bindType. For example, 10000 posts a
        // DeskcardActivationBindEvent, 3 posts a ScreenBindEvent, and -1 or 0 posts the raw
        // string.
        int bindType = CCUtil.getNavigateParam(this, "bindType", -1);
        Object postObj;
        if (bindType > 0) {
            if (bindType == 10000) {
                postObj = new DeskcardActivationBindEvent(bindType, result);
            } else {
                postObj = new ScreenBindEvent(bindType, result);
            }
        } else {
            postObj = result;
        }
        //发送广播
        EventBus.getDefault().post(postObj);
        // Closing right after posting means each launch delivers at most one result.
        finish();
    }

    /**
     * 环境过暗
     */
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Appends the dark-environment hint only once, and strips it (and anything after it) when
        // the light returns, so repeated callbacks never stack the hint.
        String tipText = zxingview.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                zxingview.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                zxingview.getScanBoxView().setTipText(tipText);
            }
        }
    }

    /**
     * 摄像头错误
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        ZYToastUtils.showLongToast(getString(R.string.txt_qrcode_scan_open_camera_error));
    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, getString(R.string.txt_qrcode_scan_open_permissions), REQUEST_CODE_QRCODE_PERMISSIONS, perms);
            return;
        }
        // Runs only once the permissions are held, so the camera is not started before the user
        // has answered.
        startScan();
    }

    private void startScan() {
        zxingview.startCamera();
        zxingview.startSpotAndShowRect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to EasyPermissions, which calls the @AfterPermissionGranted
        // method whose request code matches.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
