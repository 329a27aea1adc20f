/*
 * Handles CC calls that open WeChat mini programs. onCall picks the program ID, page path and
 * optional extData from the action name and params. launchMiniProgram then checks for WeChat and
 * the ID before sending a WXLaunchMiniProgram request. Every path ends in exactly one CCResult for
 * the call, either success or an error.
 */
package com.hospital.cloudbutler.lib_share;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.hospital.cloudbutler.lib_config.ConstantValue;
import com.hospital.lib_common_utils.Logger;
import com.hospital.lib_common_utils.ZYToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信对外提供的方法：打开微信小程序（云诊室家、小鱼视频客服、H5指定的小程序、商城微信支付）
 */
public class ComponentTchat implements IComponent {

    private static final String TAG = ComponentTchat.class.getSimpleName();

    /*
     * 各小程序的原始ID(gh_开头)与页面路径。代码中没有这些值，需在此填写本应用对接的小程序
     */
    /**
     * 云诊室家小程序（浏览我的门诊）
     */
    public static String YZSJ_MINI_PROGRAM_ID = "";
    public static String YZSJ_MINI_PROGRAM_PATH = "";
    /**
     * 小鱼视频客服小程序，页面参数 deviceNumber 为客服设备号
     */
    public static String XIAOYU_MINI_PROGRAM_ID = "";
    public static String XIAOYU_MINI_PROGRAM_PATH = "";
    /**
     * 商城微信支付小程序，支付参数(H5 pay 命令的 args)放在 extData 中
     */
    public static String SHOP_PAY_MINI_PROGRAM_ID = "";
    public static String SHOP_PAY_MINI_PROGRAM_PATH = "";

    @Override
    public String getName() {
        return "ComponentTchat";
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        Context context = cc.getContext();
        // A fresh IWXAPI is created for each call. It is registered with the app ID only after the
        // checks in launchMiniProgram pass.
        IWXAPI api = WXAPIFactory.createWXAPI(context, ConstantValue.WX_APPID);
        switch (actionName) {
            case "jumpToWXLaunchMiniYZSJProgram":
                launchMiniProgram(cc, api, YZSJ_MINI_PROGRAM_ID, YZSJ_MINI_PROGRAM_PATH, null);
                break;
            case "jumpToWXLaunchMiniXiaoYuProgram": {
                // A missing deviceNumber param is appended as the literal text null, since string
                // concatenation turns null into that text.
                String deviceNumber = (String) cc.getParams().get("deviceNumber");
                launchMiniProgram(cc, api, XIAOYU_MINI_PROGRAM_ID, XIAOYU_MINI_PROGRAM_PATH + "?deviceNumber=" + deviceNumber, null);
                break;
            }
            case "jumpToWXProgram": {
                // H5 openMiniProgram 命令给出的小程序ID与页面路径
                Object appId = cc.getParams().get("appId");
                Object path = cc.getParams().get("path");
                // String.valueOf accepts params of any type. A missing appId stays null and is
                // then rejected by the ID check.
                launchMiniProgram(cc, api, null == appId ? null : String.valueOf(appId), null == path ? null : String.valueOf(path), null);
                break;
            }
            case "jumpToShopWXPayProgram":
                // 支付结果由 WebviewComponent 的 callbackH5WhileShopPaidOver 回传给H5
                launchMiniProgram(cc, api, SHOP_PAY_MINI_PROGRAM_ID, SHOP_PAY_MINI_PROGRAM_PATH, (String) cc.getParams().get("args"));
                break;
            default:
                // Unknown action names are answered with CC's unsupported-action error instead of
                // being ignored.
                CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
                break;
        }
        // Every branch has already sent its CCResult before this return.
        return false;
    }

    /**
     * 未安装微信时提示并返回错误；否则拉起小程序
     */
    private void launchMiniProgram(CC cc, IWXAPI api, String userName, String path, String extData) {
        // The installed check comes first, so without WeChat the user gets a long toast and an
        // error, even when the ID is also empty.
        if (!api.isWXAppInstalled()) {
            String msg = cc.getContext().getString(R.string.wechat_client_inavailable);
            ZYToastUtils.showLongToast(msg);
            CC.sendCCResult(cc.getCallId(), CCResult.error(msg));
            return;
        }
        // An empty or null ID ends the call with an error before anything is sent to WeChat.
        if (TextUtils.isEmpty(userName)) {
            Logger.i(TAG, cc.getActionName() + ": mini program id is empty");
            CC.sendCCResult(cc.getCallId(), CCResult.error("mini program id is empty"));
            return;
        }
        api.registerApp(ConstantValue.WX_APPID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.extData = extData;
        // Only the release build of the mini program is opened.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // sendReq only tells whether the request was handed to WeChat, not how the mini program
        // went; false becomes an error result.
        if (api.sendReq(req)) {
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else {
            CC.sendCCResult(cc.getCallId(), CCResult.error("launch mini program failed"));
        }
    }
}
