/*
 * Process-wide singleton that receives JSON commands from H5 pages and answers them by running
 * JavaScript in the current web view. optCommand parses a command, keeps it as the last command,
 * and dispatches on its command field to payment, data requests or a mini-program jump through CC
 * components. Replies are built from that stored command: doAppCallWeb adds status fields to it,
 * and loadJs posts the script to the UI thread of the held activity. setWebView must be called
 * before a reply can reach a page, and destroy clears both the activity and the view for every
 * user of the instance.
 */
package com.hospital.cloudbutler.lib_webview.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.billy.cc.core.component.CC;
import com.hospital.cloudbutler.lib_webview.R;
import com.hospital.cloudbutler.lib_webview.fragment.AgentWebFragment;
import com.hospital.cloudbutler.lib_webview.fragment.BaseH5ViewFragment;
import com.hospital.cloudbutler.lib_webview.fragment.WebViewFragment;
import com.hospital.cloudbutler.lib_webview.view.IBaseH5View;
import com.hospital.lib_common_utils.DeviceUtil;
import com.hospital.lib_common_utils.Logger;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.hospital.lib_common_utils.application.CommonApplication;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5View命令控制辅助类, App通过WebCallApp来接收command命令相关操作, WebCallApp之后需调用AppCallWeb传递执行情况
 */

public class H5ViewHelper {

    public static final String TAG = H5ViewHelper.class.getName();

    /**
     * Values of payChannel that pay() branches on; any other value does nothing.
     */
    public static final int SHOP_WEIXIN_PAY = 1;
    public static final int SHOP_ALI_PAY = 2;

    /**
     * methods: modal状态控制interface
     */
    public interface OnH5ProtocolListener {
        /**
         * methods: 显示模态窗口
         */
        void showModal(String title, String url);

        /**
         * methods: 关闭模态窗口
         */
        void dismissModal();
    }

    private OnH5ProtocolListener onH5ProtocolListener;

    public void setOnH5ProtocolListener(OnH5ProtocolListener onH5ProtocolListener) {
        this.onH5ProtocolListener = onH5ProtocolListener;
    }

    private static H5ViewHelper instance;
    /**
     * Held weakly so the singleton doesn't keep an activity alive. destroy sets this field itself
     * to null, and the next getInstance then stores a new reference.
     */
    private WeakReference<Activity> context;
    private IBaseH5View iBaseH5View;

    private H5ViewHelper() {
    }

    public void setWebView(IBaseH5View iBaseH5View) {
        this.iBaseH5View = iBaseH5View;
    }

    /**
     * The context is cast to Activity, so callers must pass an activity. It is stored only when no
     * reference is held, so the first caller after creation or destroy wins, even if later calls
     * pass a different activity.
     */
    public static H5ViewHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (H5ViewHelper.class) {
                if (null == instance) {
                    instance = new H5ViewHelper();
                }

            }
        }
        if (null == instance.context) {
            instance.context = new WeakReference<Activity>((Activity) context);
        }
        return instance;
    }

    /**
     * The most recent command. pay and doAppCallWeb read and edit its args in place, so a newer
     * command replaces the one a later payment status would answer.
     */
    private JSONObject lastH5JsonObject;

    /**
     * methods: 接收命令
     *
     * @param json 命令参数
     */
    public void optCommand(String json) {
        Log.e("cexo", "webCallApp():" + json);
        try {
            // Malformed JSON, or a parameters value that is not JSON, ends in the catch below, and
            // the command is dropped.
            final JSONObject jsonObject = new JSONObject(json);
            lastH5JsonObject = jsonObject;
            JSONObject args = jsonObject.optJSONObject("args");
            JSONObject datas = null;
            String params = null;
            if (null != args) {
                params = args.optString("parameters");
                // parameters holds JSON as a string. For example, args {"parameters":"{\"id\":1}"}
                // gives datas {"id":1}, while a missing or empty value gives null.
                datas = TextUtils.isEmpty(params) ? null : new JSONObject(params);
            }
            final String command = jsonObject.optString("command");
            final JSONObject err = new JSONObject();
            final JSONObject serviceResult = new JSONObject();

            // An empty or unknown command is ignored and gets no reply.
            if (!TextUtils.isEmpty(command)) {
                // Payment is skipped once the activity is gone, because the install checks and the
                // payment call both use it.
                if ("pay".equals(command)) {
                    //H5调用原生支付
                    if (null == context.get()) return;
                    pay(args);
                } else if ("GetData".equals(command)) {
                    asyncRequestData(jsonObject, args, params, datas);
                } else if ("openMiniProgram".equals(command)) {
                    //调取微信小程序
                    CC.obtainBuilder("ComponentTchat")
                            .setActionName("jumpToWXProgram")
                            .addParam("appId", args.opt("appId"))
                            .addParam("path", args.opt("path"))
                            .build().call();
                }
            }
        } catch (JSONException e) {
            // JSON errors are only printed; the page gets no reply.
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void pay(JSONObject args) {
        // When called from optCommand, args and json below are the same object, so edits to json
        // also change args.
        if (null == args) return;
        int payWay = args.optInt("payChannel");
        JSONObject json = lastH5JsonObject.optJSONObject("args");
        if (payWay == SHOP_WEIXIN_PAY) {
            // Without WeChat installed, the command is marked noPayWay and returned to the page as
            // a failed callback with the localized error text.
            if (!DeviceUtil.checkWeiXinInstalled(context.get())) {
                try {
                    json.put("noPayWay", true);
                    doAppCallWeb(CommonApplication.getContext().getString(R.string.error_activity_wx_no_install), null, lastH5JsonObject, true);
                } catch (JSONException e) {
                }
                return;
            }
            // WeChat needs payData as an object. A missing value, or one stored as a string, only
            // shows a toast and sends no reply.
            if (null == args.optJSONObject("payData")) {
                ZYToastUtils.showLongToast("error: payData is null~~");
                return;
            }
            // The whole args object, including payData, goes to the WeChat component as JSON text.
            CC.obtainBuilder("ComponentTchat")
                    .setActionName("jumpToShopWXPayProgram")
                    .addParam("args", json.toString())
                    .build().call();
        } else if (payWay == SHOP_ALI_PAY) {
            if (!DeviceUtil.checkAliPayInstalled(context.get())) {
                // payData is removed before the failure reply so it isn't echoed back to the page.
                json.remove("payData");
                try {
                    json.put("noPayWay", true);
                    doAppCallWeb(CommonApplication.getContext().getString(R.string.error_activity_alipay_no_install), null, lastH5JsonObject, true);
                } catch (JSONException e) {
                }
                return;
            }
            // optString returns the value as text, and a nested object comes back as its JSON
            // string.
            String payData = args.optString("payData");
            CC.obtainBuilder("ComponentPay")
                    .setActionName("shopPay")
                    .setContext(context.get())
                    .addParam("payData", payData)
                    .build()
                    .callAsync((cc, result) -> {
                        // The async result only triggers a toast; nothing is sent back to the page
                        // from here.
                        ZYToastUtils.showLongToast("支付H5收到回调");
                    });
        }
    }

    /**
     * Answers the last command with a payment status. payData is dropped, payStatus is added, and
     * the command is sent back as a successful callback, since no error text is passed.
     */
    public void doAppCallWeb(String payStatus) {
        if (null == lastH5JsonObject) {
            ZYToastUtils.showLongToast("AppCallWeb异常：木有WebCallApp的数据");
            return;
        }
        try {
            JSONObject json = lastH5JsonObject.optJSONObject("args");
            json.remove("payData");
            json.put("payStatus", payStatus);
            doAppCallWeb(null, null, lastH5JsonObject, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * methods: APP调用WEB相关方法
     *
     * @param error         错误信息
     * @param serviceResult 服务返回结果
     * @param jsonObject    原始命令参数
     * @param isCallBack    是否是WebCallApp相关
     */
    private void doAppCallWeb(String error, String serviceResult, JSONObject jsonObject, boolean isCallBack) {
        try {
            // sn comes from the original command, so the page can match this reply to its request.
            String sn = jsonObject.optString("sn");
            JSONObject result = TextUtils.isEmpty(serviceResult) ? new JSONObject() : new JSONObject(serviceResult);
            if (isCallBack) {
                // opFlag is true exactly when the error text is empty. A null error also removes
                // the error key, because JSONObject.put with a null value removes the mapping.
                jsonObject.put("opFlag", TextUtils.isEmpty(error));
                jsonObject.put("error", error);
                jsonObject.put("serviceResult", result);
                jsonObject.put("timestamp", System.currentTimeMillis());
            }
            // Callback mode sends the whole augmented command; otherwise only the parsed service
            // result is sent. For example, sn "7" and result {} give
            // javascript:LonchJsApi.appCallWeb("7","{}").
            String js = "javascript:LonchJsApi.appCallWeb(" + toJsString(sn) + "," + toJsString(String.valueOf(isCallBack ? jsonObject : result)) + ")";
            Logger.e("cexo", "doAppCallWeb():" + js);
            loadJs(js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void appSendMessageStatusToWeb(String command, JSONObject jsonObject) {
        String js = "javascript:LonchJsApi.AppCallWeb(" + toJsString(command) + "," + toJsString(String.valueOf(jsonObject)) + ")";
        Logger.e("cexo", js);
        loadJs(js);
    }

    /**
     * 将文本转换为JS字符串字面量（含引号），并转义 % 以免被URL解码
     */
    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    public void loadJs(final String jsCallName) {
        // Dropped without notice when the activity is gone or no web view is set. Otherwise it is
        // posted to the UI thread, because WebView methods must run there.
        if (null != context.get() && null != iBaseH5View) {
            context.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iBaseH5View.loadJs(jsCallName);
                }
            });
        }
    }

    public void destroy() {
        context = null;
        iBaseH5View = null;
    }

    private void asyncRequestData(JSONObject jsonObject, JSONObject args, String params, JSONObject datas) {
    }

    /**
     * 按所用的H5容器类型创建页面
     */
    public BaseH5ViewFragment createH5ViewFragment(String url) {
        // The switch tests a fixed string, so the agentweb case is taken and an AgentWebFragment
        // is returned.
        switch ("agentweb") {
            case "agentweb":
                return AgentWebFragment.newInstance(url);
            case "webview":
                return WebViewFragment.newInstance(url);
        }
        return WebViewFragment.newInstance(url);
    }

}
