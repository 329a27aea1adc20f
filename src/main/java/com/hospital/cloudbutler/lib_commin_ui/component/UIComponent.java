/*
 * Routes calls from the CC component framework by action name: "showScanQrcodeActivity" opens the
 * QR code scan screen, and any other name gets an unsupported-action error right away, sent back
 * under the call's id.
 */
package com.hospital.cloudbutler.lib_commin_ui.component;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.hospital.cloudbutler.lib_commin_ui.scan_qrcode_zxing.ScanQrcodeActivity;

/**
 * 页面相关
 */
public class UIComponent implements IComponent {

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        cc.getContext();
        switch (actionName) {
            case "showScanQrcodeActivity": {
                CCUtil.navigateTo(cc, ScanQrcodeActivity.class);
                break;
            }
            default: {
                CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
                break;
            }
        }
        return false;
    }

    @Override
    public String getName() {
        // Name that callers must use to reach this component; changing it breaks their lookups.
        return "UIComponent";
    }
}
