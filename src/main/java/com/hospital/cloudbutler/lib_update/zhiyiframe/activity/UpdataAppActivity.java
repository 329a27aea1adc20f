/*
 * Shows an update prompt as a dialog-sized window and renders the release notes from the
 * AppUpdateDTO passed in the intent as HTML. The DTO is read first and shared by every later step:
 * it decides whether the cancel button appears and supplies the notes. Choosing update forwards
 * the same DTO to UpdataAppDownLoadActivity. Cancelling posts an EventObject on the default
 * EventBus. The back key does nothing, so the window closes only through its buttons.
 */
package com.hospital.cloudbutler.lib_update.zhiyiframe.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hospital.cloudbutler.lib_base.model.EventObject;
import com.hospital.cloudbutler.lib_commin_ui.base.BaseActivity;
import com.hospital.cloudbutler.lib_config.ConstantValue;
import com.hospital.cloudbutler.lib_update.R;
import com.hospital.cloudbutler.lib_update.zhiyiframe.bean.AppUpdateDTO;
import com.hospital.lib_common_utils.StateUtils;

import org.greenrobot.eventbus.EventBus;

public class UpdataAppActivity extends BaseActivity{

    private Button bt_updata;
    private Button bt_cancel;
    /**
     * 更新类
     */
    private AppUpdateDTO updateDTO;
    /**
     * 显示更新内容
     */
    private WebView wv_container;

    /**
     * The order matters: init must fill updateDTO before findViews and initView read it, and
     * findViews must bind the buttons before setListeners attaches to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        findViews();
        initView();
        setListeners();

    }


    protected void findViews() {
        setContentView(R.layout.fragment_new_version_des);
        setFinishOnTouchOutside(false);
        WindowManager m = (WindowManager) getSystemService(
                WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        // The window width is the shorter screen side scaled by ConstantValue.LAYOUT_9_10 tenths,
        // so it stays the same in portrait and landscape; the height fills the parent.
        this.getWindow().setLayout((int) ((float) Math.min(d.getWidth(), d.getHeight()) * ConstantValue.LAYOUT_9_10 / 10.0F), ViewGroup.LayoutParams.MATCH_PARENT);

        bt_updata = (Button) findViewById(R.id.bt_updata);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        String update=updateDTO.getUpdate();
        // An update flag of "Y" hides cancel, leaving only the update button; getUpdate must not
        // return null here, since equals is called on it.
        bt_cancel.setVisibility(update.equals("Y")?View.GONE:View.VISIBLE);
        wv_container = (WebView) findViewById(R.id.wv_container);
        wv_container.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings=wv_container.getSettings();
        // Text zoom is fixed at 100 so the notes ignore the system font scale.
        webSettings.setTextZoom(100);

        wv_container.setWebViewClient( new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不加载
                handler.cancel();
            }
        });

    }


    /**
     * Reads the DTO under the key "updateDTO", the same key the update button uses when it
     * forwards the DTO.
     */
    protected  void init(){
        updateDTO = (AppUpdateDTO) getIntent().getSerializableExtra("updateDTO");
    }
    protected void setListeners() {
        // Hands the same DTO to the download screen and finishes this prompt, so it is not left
        // behind the download window.
        bt_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent i=new Intent(UpdataAppActivity.this,UpdataAppDownLoadActivity.class);
                i.putExtra("updateDTO", updateDTO);
                startActivity(i);
                finish();//销毁
            }
        });
        // Posts an EventObject tagged from "UpdataAppActivity" on the default EventBus before
        // closing; the download screen posts the same tag when a non-forced download is cancelled.
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventObject object=new EventObject();
                object.setFrom("UpdataAppActivity");
                EventBus.getDefault().post(object);
                finish();
            }
        });
    }

    protected void initView() {


        StateUtils.isPad();
        StateUtils.isSunMiT();
        String describe = updateDTO.getDescribe();
        // The notes are loaded as an HTML string with a null base URL, so only the markup in
        // describe is shown.
        wv_container.loadDataWithBaseURL(null,describe,  "text/html",  "utf-8",  null);
        // When VdsAgent.isRightClass matches this WebView method signature, the same content is
        // also passed to VdsAgent.loadDataWithBaseURL.
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadDataWithBaseURL",
                "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadDataWithBaseURL((View) wv_container, null, describe, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // 返回键不关闭更新提示
    }
}
