/*
 * Registers a CC component named "lib_jpush". On the "lib_jpush_init" action it sends the caller a
 * new ApplogicJpush under the key "getApplogic", with a "which" label. Any other action sends no
 * result.
 */
package com.elteza.lib_screen_cloud_mgr.lib_push;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.elteza.lib_screen_cloud_mgr.lib_push.applogic.ApplogicJpush;

public class ComponentPatient implements IComponent {

    @Override
    public String getName() {
        return "lib_jpush";
    }

    @SuppressWarnings("All")
    @Override
    public boolean onCall(CC cc) {

        String actionName = cc.getActionName();

        if (actionName.equals("lib_jpush_init")) {

            ApplogicJpush applogicJpush = new ApplogicJpush();

            CC.sendCCResult(cc.getCallId(), CCResult.success("getApplogic", applogicJpush).addData("which", "Jpush 初始化"));

        }

        // Returns true for every action, including those that sent nothing.
        return true;
    }
}
