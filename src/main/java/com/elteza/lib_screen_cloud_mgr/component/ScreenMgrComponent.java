/*
 * Routes cross-module calls made through the CC component framework. The action name picks one of
 * four screens to open. Unknown names get an unsupported-action error result.
 */
package com.elteza.lib_screen_cloud_mgr.component;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.elteza.lib_screen_cloud_mgr.CallRegistrationActivity;
import com.elteza.lib_screen_cloud_mgr.bind.ScreenCloudBindActivity;
import com.elteza.lib_screen_cloud_mgr.notice.NoticeListActivity;
import com.elteza.lib_screen_cloud_mgr.shiftmgr.DoctorSchedulingActivity;

public class ScreenMgrComponent implements IComponent {

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        cc.getContext();
        // The first three actions navigate to their activity and then report success on the call's
        // id; for example "showShilftMgrActivity" opens DoctorSchedulingActivity.
        switch (actionName) {
            case "showScreenMgrActivity":
                CCUtil.navigateTo(cc, ScreenCloudBindActivity.class);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "showCallRegistrationActivity":
                CCUtil.navigateTo(cc, CallRegistrationActivity.class);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "showShilftMgrActivity":
                CCUtil.navigateTo(cc, DoctorSchedulingActivity.class);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "showNoticeListActivity":
                CCUtil.navigateTo(cc, NoticeListActivity.class);
                break;
            default:
                CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
                break;
        }
        // Returning false tells CC that no result will be sent asynchronously after this call.
        return false;
    }

    /**
     * Callers pass this name to CC to reach this component.
     */
    @Override
    public String getName() {
        return "ScreenMgrComponent";
    }
}
