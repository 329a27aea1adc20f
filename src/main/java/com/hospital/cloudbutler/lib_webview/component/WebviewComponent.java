/*
 * Routes calls that arrive over the CC component bus to webview actions. "showWebView" opens
 * AdBrowserActivity with the call's parameters. "callbackH5WhileShopPaidOver" hands a payment
 * status to H5ViewHelper so the current page can be told about it.
 */
package com.hospital.cloudbutler.lib_webview.component;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.hospital.cloudbutler.lib_webview.activity.AdBrowserActivity;
import com.hospital.cloudbutler.lib_webview.utils.H5ViewHelper;

public class WebviewComponent implements IComponent {

    @Override
    public boolean onCall(CC cc) {

        switch (cc.getActionName()) {
            case "showWebView":
                CCUtil.navigateTo(cc, AdBrowserActivity.class);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "callbackH5WhileShopPaidOver":
                // "payStatus" must be a String or the cast throws; a missing key passes null on to
                // doAppCallWeb.
                String status = (String) cc.getParams().get("payStatus");
                H5ViewHelper.getInstance(cc.getContext()).doAppCallWeb(status);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            default:
                break;
        }

        // Both known actions send a success result before reaching this return; an unknown action
        // does nothing and sends no result.
        return false;
    }

    @Override
    public String getName() {
        return "WebviewComponent";
    }
}
