/*
 * Shows the points rules as a web page loaded into a WebView, and closes itself when the
 * acknowledge text is tapped.
 */
package com.hospital.cloudbutler.view.main.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.hospital.cloudbutler.R;
import com.hospital.cloudbutler.lib_commin_ui.utils.NoDoubleClickListener;
import com.hospital.cloudbutler.lib_config.ProjectIPPort;

public class PointsRuleActivity extends Activity {

    private TextView tv_i_know;
    private WebView wv_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_rule);
        initView();
    }

    private void initView() {
        tv_i_know = (TextView) findViewById(R.id.tv_i_know);
        wv_container = (WebView) findViewById(R.id.wv_container);

        // The address is the configured base dosIPPost followed directly by the rule page path, so
        // the base has to end with a slash for the path to join correctly.
        String url = ProjectIPPort.dosIPPost + "integralStrategy/integralRule.html";
        wv_container.loadUrl(url);
        // When VdsAgent's class check matches, the same URL is also passed to VdsAgent.loadUrl
        // together with the WebView.
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) wv_container, url);
        }
        // The handler only finishes the activity; this page has nothing to save or return.
        tv_i_know.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }
}
