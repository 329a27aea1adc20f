/*
 * Shows the doctor's clinic name and a QR code fetched from the server, and saves that code as an
 * image in shared storage. onCreate asks for storage permission, then initView fills the views and
 * getQRCodeString requests the code text. Its success callback passes the text to creatQRCode,
 * which builds mBitmap and displays it. saveBitmap runs from the download button and reads
 * mBitmap, so it only has something to save after that request has succeeded. onDestroy cancels
 * the pending request by its tag and recycles the bitmap.
 */
package com.hospital.cloudbutler.lib_patient.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_commin_ui.utils.StatusBarUtils;
import com.hospital.cloudbutler.lib_config.ConfigureParams;
import com.hospital.cloudbutler.lib_db.entity.UserInfoBean;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.DataUtils;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.HttpRequestListener;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.OkHttpLoader;
import com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.entity.ResponseBean;
import com.hospital.cloudbutler.lib_patient.R;
import com.hospital.cloudbutler.lib_patient.entry.QRCodeText;
import com.hospital.cloudbutler.lib_patient.util.QRCodeUtil;
import com.hospital.lib_common_utils.GsonParseUtils;
import com.hospital.lib_common_utils.ZYToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MyQRcodeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBack;
    private ImageView iv_patient_pic;
    private TextView tv_clinic_name;
    private Button btn_down_qrcode;
    /**
     * Both storage permissions are requested together, though only the write permission is checked
     * before asking.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Matched in onRequestPermissionsResult to pick out this screen's request.
     */
    private static int REQUEST_PERMISSION_CODE = 1;
    /**
     * Null until the QR request succeeds; saveBitmap uses null to detect that the code has not
     * loaded yet.
     */
    Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        StatusBarUtils.with(this).init();
        // The runtime permission check runs only above API 21.
        if (android.os.Build.VERSION.SDK_INT > 21) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //批量获取权限
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }
        }
        initView();
        getQRCodeString();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Each permission and its grant result are only logged; nothing else here acts on
            // them.
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResult[i]);
            }
        }
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_left);
        tv_clinic_name = (TextView) findViewById(R.id.tv_clinic_name);
        btn_down_qrcode = (Button) findViewById(R.id.btn_down_qrcode);
        iv_patient_pic = (ImageView) findViewById(R.id.iv_patient_pic);
        // The clinic name comes from the static clinic info, so mClinicVO must be populated before
        // this screen opens.
        tv_clinic_name.setText(UserInfoBean.mClinicVO.getClinicName());
        tvBack.setOnClickListener(this);
        btn_down_qrcode.setOnClickListener(this);
    }

    private void getQRCodeString() {
        Map params = new HashMap<>();
        params.put("doctorMainId", UserInfoBean.mLoginVO.getId());
        // Tag 1001 ties this request to the cancelTag call in onDestroy.
        OkHttpLoader.postReq15s(ConfigureParams.GET_QECODE_TEXT, params, 1001, new HttpRequestListener() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (DataUtils.checkData(bean)) {
                    Gson gson = new Gson();
                    // Content is turned back into JSON and parsed as a QRCodeText, whose qrcode
                    // string becomes the encoded text.
                    QRCodeText qrCodeText = gson.fromJson(GsonParseUtils.toJson(bean.getContent()), QRCodeText.class);
                    creatQRCode(qrCodeText.getQrcode());
                } else {
                    // String content is shown as the error; null or empty content falls back to
                    // the generic is_wrong message.
                    ZYToastUtils.showShortToast((bean.getContent() != null && !TextUtils.isEmpty((String) bean.getContent()))
                            ? (String) bean.getContent() : getResources().getString(R.string.is_wrong));
                }
            }

            @Override
            public void onFailure(String error) {
                ZYToastUtils.showShortToast(R.string.net_error_text);
            }
        });
    }

    private void creatQRCode(String str) {
        // Builds a 300-pixel QR bitmap and keeps it for saving; it is then PNG-encoded into a byte
        // array so Glide can load it into the image view.
        mBitmap = QRCodeUtil.createQRCode(str, 300, null, true);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bytes = bos.toByteArray();
        Glide.with(this).load(bytes).into(iv_patient_pic);
    }

    public void saveBitmap() {
        if (mBitmap == null) {
            ZYToastUtils.showShortToast("二维码未加载");
            return;
        }
        File filePic;
        // The target folder is Pictures at the root of external storage, and it is created if
        // absent.
        File PicDir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        if (!PicDir.exists()) {
            PicDir.mkdir();
        }
        // The same file name is used every time, so each save deletes and replaces the previous
        // copy.
        filePic = new File(PicDir, "code.jpg");
        if (filePic.exists()) {
            filePic.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(filePic);
            // PNG is lossless, so the quality value 100 has no effect; the success toast includes
            // the full file path.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            ZYToastUtils.showShortToast("保存图片成功" + filePic.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Also adds the file to the media store's image collection; a missing file is only
            // logged.
            MediaStore.Images.Media.insertImage(getContentResolver(), filePic.getAbsolutePath(), "code.jpg", null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Broadcasts a media scan for the file's URI so gallery apps pick it up.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(filePic);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.tv_left) {
            finish();
        } else if (id == R.id.btn_down_qrcode) {
            saveBitmap();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling tag 1001 keeps the response callback from touching this screen after it is
        // gone; the bitmap is then recycled to free its pixels.
        OkHttpLoader.cancelTag(1001);
        if (mBitmap != null){
            mBitmap.recycle();
        }
    }
}
