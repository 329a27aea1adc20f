/*
 * Shows a QR code fetched for the current doctor and, where DeviceInfoUtils.isSunMiT() is true,
 * lets it be printed. Each onResume asks QrPresenter for the code text, and the presenter calls
 * back onGetQrResult. That method stores the text in qrString and asks the lib_print component
 * through CC to render it as a bitmap for the ImageView. The print button reads the same qrString,
 * so printing can only go ahead after a fetch has succeeded.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.qr;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.elteza.lib_screen_cloud_mgr.R;
import com.elteza.lib_screen_cloud_mgr.lib_base.data.CacheDataSource;
import com.elteza.lib_screen_cloud_mgr.lib_base.mvp.BaseFragment;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.ConvertUtils;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.DeviceInfoUtils;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.SystemUIUtils;
import com.elteza.lib_screen_cloud_mgr.lib_base.utils.ToastUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public class Fragment_qr extends BaseFragment<QrView, QrPresenter> implements QrView {

    private ImageView qrImage;
    private ImageView title_back;
    private TextView title_text;
    private Button btn_print_number;
    /**
     * Code text from the last successful fetch. It stays empty until then, and the print handler
     * treats empty as not ready.
     */
    private String qrString = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SystemUIUtils.setStickFullScreen(getActivity().getWindow().getDecorView());
        View view = inflater.inflate(R.layout.user_qr, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        qrImage = (ImageView) view.findViewById(R.id.iv_qr);
        title_back = (ImageView) view.findViewById(R.id.title_back);
        title_text = (TextView) view.findViewById(R.id.title_text);
        btn_print_number = (Button) view.findViewById(R.id.btn_print_number);
        title_text.setText(R.string.user_qr);
        title_back.setOnClickListener(v -> getActivity().finish());

        //当不是商米T设备时隐藏打印按钮
        if (!DeviceInfoUtils.isSunMiT()) {
            btn_print_number.setVisibility(View.GONE);
        }

        btn_print_number.setOnClickListener(v -> {
            // Clickability stays off for the whole request so repeated taps cannot queue several
            // prints. Each exit path below turns it back on.
            btn_print_number.setClickable(false);
            // Before the first fetch completes there is nothing to print, so the user is asked to
            // wait and no call is made.
            if (qrString.isEmpty()) {
                ToastUtils.showToast(getActivity(), "请稍等");
                btn_print_number.setClickable(true);
                return;
            }
            CC cc = CC.obtainBuilder("lib_print")
                    .setActionName("PrintNumberQr")
                    .addParam("data", qrString)
                    .addParam("clinicName", CacheDataSource.getClinicName())
                    .addParam("doctorName", CacheDataSource.getUserName())
                    .build();
            // The callback runs on the main thread, so it can touch the button and show toasts
            // directly.
            cc.callAsyncCallbackOnMainThread((cc1, result) -> {
                if (result.isSuccess()) {
                    ToastUtils.showToast(getActivity(), "打印完毕");
                    btn_print_number.setClickable(true);
                } else {
                    ToastUtils.showToast(getActivity(), result.getErrorMessage());
                    btn_print_number.setClickable(true);
                }
            });
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the QR image whenever the screen comes back to the
        // foreground.
        getPresenter().getQrText(CacheDataSource.getDoctorMainId());
    }

    @Override
    public QrPresenter createPresenter() {
        // The presenter gets the activity as its context and this fragment to build its model.
        return new QrPresenter(getActivity(), this);
    }

    @Override
    public QrView createView() {
        return this;
    }

    @Override
    public void onGetQrResult(QrString qrResult) {
        qrString = qrResult.getQrcode();
        // Renders the code through lib_print's GetNumberQr action as a 240dp square, converted to
        // pixels for this screen, with no logo. qrString is stored first, so printing works even
        // if rendering fails.
        CC cc = CC.obtainBuilder("lib_print")
                .setActionName("GetNumberQr")
                .addParam("content", qrString)
                .addParam("widthPix", ConvertUtils.dp2px(getActivity(), 240))
                .addParam("heightPix", ConvertUtils.dp2px(getActivity(), 240))
                .addParam("logoBm", null)
                .build();
        cc.callAsyncCallbackOnMainThread(new IComponentCallback() {
            @Override
            public void onResult(CC cc, CCResult result) {
                if (result.isSuccess()) {
                    // The rendered image comes back under the key code and must be a Bitmap for
                    // this cast.
                    Bitmap dataItem = (Bitmap) result.getDataItem("code");
                    qrImage.setImageBitmap(dataItem);
                } else {
                    ToastUtils.showToast(getActivity(), result.getErrorMessage());
                }
            }
        });
    }
}
