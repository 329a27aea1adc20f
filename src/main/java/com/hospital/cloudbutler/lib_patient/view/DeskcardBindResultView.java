/*
 * Shows the outcome of binding a desk card: an icon, a message naming the card, and a rebind
 * button that is shown only on failure. The child views are looked up once inflation finishes, so
 * success, failed and isFailed need this view to come from a layout holding those ids. Tapping
 * rebind asks another component to open the QR scan screen.
 */
package com.hospital.cloudbutler.lib_patient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.billy.cc.core.component.CC;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_patient.R;

/**
 * 桌卡绑定结果显示view
 */
public class DeskcardBindResultView extends LinearLayout implements View.OnClickListener {

    private ImageView img_bind_tips;

    private TextView tv_bind_tips;

    private Button btn_rebind;

    public DeskcardBindResultView(Context context) {
        this(context, null);
    }

    public DeskcardBindResultView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DeskcardBindResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void success(String deskcard) {
        setVisibility(VISIBLE);
        img_bind_tips.setImageResource(R.drawable.icon_bind_deskcard_successed);
        // The card string fills the format placeholder in the success string resource.
        tv_bind_tips.setText(String.format(getContext().getString(R.string.txt_bind_deskcard_successed_tips), deskcard));
        btn_rebind.setVisibility(GONE);
    }

    public void failed(String deskcard) {
        setVisibility(VISIBLE);
        img_bind_tips.setImageResource(R.drawable.icon_bind_deskcard_failed);
        tv_bind_tips.setText(String.format(getContext().getString(R.string.txt_bind_deskcard_failed_tips), deskcard));
        btn_rebind.setVisibility(VISIBLE);
    }

    public boolean isFailed() {
        // Failure is read back from the button rather than stored: failed shows it and success
        // hides it, so before either call the answer follows the layout's initial visibility.
        return btn_rebind.getVisibility() == VISIBLE;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        img_bind_tips = (ImageView) findViewById(R.id.img_bind_tips);
        tv_bind_tips = (TextView) findViewById(R.id.tv_bind_tips);
        btn_rebind = (Button) findViewById(R.id.btn_rebind);
        btn_rebind.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        // Reaches the scan screen through CC by component and action name, not by class reference,
        // and passes bindType as a parameter.
        CC.obtainBuilder("UIComponent")
                .setActionName("showScanQrcodeActivity")
                .addParam("bindType", 10000)
                .build()
                .call();
    }
}
