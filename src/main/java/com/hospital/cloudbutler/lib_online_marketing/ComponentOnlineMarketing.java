/*
 * CC component registered as ComponentOnlineMarketing that maps three action names to three
 * marketing activities. Each known action opens its activity and sends a success result for the
 * call id, and any other action sends an unsupported-action error.
 */
package com.hospital.cloudbutler.lib_online_marketing;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.hospital.cloudbutler.lib_online_marketing.activity.OnlineMarketingMainActivity;
import com.hospital.cloudbutler.lib_online_marketing.activity.OnlineMarketingPromotionClinicActivity;
import com.hospital.cloudbutler.lib_online_marketing.activity.OnlineMarketingSlideActivity;

/**
 * 网络营销对外提供的方法
 */
public class ComponentOnlineMarketing implements IComponent {
    @Override
    public String getName() {
        return "ComponentOnlineMarketing";
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        cc.getContext();
        // A switch on a String throws NullPointerException when the action name is null, so
        // callers must always set one.
        switch (actionName) {
            case "showOnlineMarketingSlideActivity":
                CCUtil.navigateTo(cc, OnlineMarketingSlideActivity.class);
                // 路由转发调用成功，发送回调
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "showOnlineMarketingMainActivity":
                CCUtil.navigateTo(cc, OnlineMarketingMainActivity.class);
                // 路由转发调用成功，发送回调
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "showOnlineMarketingPromotionClinicActivity":
                CCUtil.navigateTo(cc, OnlineMarketingPromotionClinicActivity.class);
                // 路由转发调用成功，发送回调
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            default:
                // The error result is sent before returning false, so the caller's callback fires
                // for unknown names as well as for known ones.
                CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
        }
        //立即结束当前组件调用，cc将调用callback
        return false;
    }
}
