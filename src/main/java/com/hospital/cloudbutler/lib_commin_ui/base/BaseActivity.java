/*
 * Base Activity that forwards loading-dialog calls to the shared LoadingViewFactory and wraps the
 * runtime-permission flow. A subclass checks with hasPermission and asks with requestPermission
 * using one of the request codes. When every requested permission is granted,
 * onRequestPermissionsResult calls the matching doXxxPermission hook, which subclasses override.
 */
package com.hospital.cloudbutler.lib_commin_ui.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hospital.cloudbutler.lib_commin_ui.loading.LoadingViewFactory;

/**
 * 页面基类：加载弹窗与运行时权限
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 权限请求码：读写SD卡
     */
    public static final int REQUEST_CODE_SDCARD = 1;

    /**
     * 权限请求码：相机
     */
    public static final int REQUEST_CODE_CAMERA = 2;

    protected LayoutInflater inflater;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflater is available only after super.onCreate in this method, and it is null
        // before that.
        inflater = LayoutInflater.from(this);
    }

    /**
     * 显示加载弹窗
     *
     * @param msg 弹窗文字，为空时只显示进度
     */
    public void showLoading(String msg) {
        LoadingViewFactory.instance().showLoading(this, msg);
    }

    /**
     * 关闭加载弹窗
     */
    public void closeLoading() {
        LoadingViewFactory.instance().closeLoading();
    }

    /**
     * 是否已拥有全部权限
     */
    public boolean hasPermission(String... permissions) {
        // Stops at the first permission that is not granted. An empty argument list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限，结果在 onRequestPermissionsResult 中按请求码分发
     */
    public void requestPermission(int requestCode, String... permissions) {
        // The request is sent even if the permissions are already held; callers use hasPermission
        // to skip it.
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array occurs when the request was interrupted, and no hook is called.
        if (grantResults.length == 0) {
            return;
        }
        // A single denial among several permissions means no hook is called at all.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // Only the two known request codes are dispatched; other codes are ignored here and left
        // to subclass overrides.
        switch (requestCode) {
            case REQUEST_CODE_SDCARD:
                doSDCardPermission();
                break;
            case REQUEST_CODE_CAMERA:
                doCameraPermission();
                break;
            default:
                break;
        }
    }

    /**
     * 已获得读写SD卡权限
     */
    public void doSDCardPermission() {
    }

    /**
     * 已获得相机权限
     */
    public void doCameraPermission() {
    }
}
