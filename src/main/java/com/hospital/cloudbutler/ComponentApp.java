/*
 * Component entry point for the CC router: onCall maps an action name to an activity, navigates
 * there with the call's parameters via CCUtil.navigateTo, and reports success, or an
 * unsupported-action error for unknown names. The result is always sent inside onCall, which is
 * why it returns false. ScreenModule reuses the same actions under a second component name.
 */
package com.hospital.cloudbutler;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.hospital.cloudbutler.view.loading.LoadingActivity;
import com.hospital.cloudbutler.view.login.LoginActivity;
import com.hospital.cloudbutler.view.login.TokenInvalidateRetryActivity;
import com.hospital.cloudbutler.view.main.MainActivity;

/**
 * App主模块对外提供的方法：登录页与首页
 */
public class ComponentApp implements IComponent {
    /**
     * Name that callers pass to CC.obtainBuilder to reach this component; ScreenModule overrides
     * it so the same actions answer under another name.
     */
    @Override
    public String getName() {
        return "ComponentApp";
    }

    @Override
    public boolean onCall(CC cc) {
        switch (cc.getActionName()) {
            case "showLoginForDevActivity":
                CCUtil.navigateTo(cc, LoginActivity.class);
                // 路由转发调用成功，发送回调
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "showMainActivity":
                // 参数userInfoDTO随跳转一并传递，MainActivity通过CCUtil.getNavigateParam读取
                CCUtil.navigateTo(cc, MainActivity.class);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "mainAction":
                // 屏幕管理模块只登录了自己的模块：经启动页恢复App保存的登录再进首页，没有则进入App登录
                CCUtil.navigateTo(cc, LoadingActivity.class);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "showTokenInvalidateRetryActivity":
                CCUtil.navigateTo(cc, TokenInvalidateRetryActivity.class);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            // Any action name not listed above lands here, so callers still get a result, an
            // error, instead of waiting.
            default:
                CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
        }
        //立即结束当前组件调用，cc将调用callback
        return false;
    }

    /**
     * 屏幕管理模块（lib_user 登录、找回密码）以 "s1m.ComponentApp" / mainAction 回到首页
     */
    public static class ScreenModule extends ComponentApp {
        @Override
        public String getName() {
            return "s1m.ComponentApp";
        }
    }
}
