/*
 * Registers the user module on the CC bus and dispatches by action name. "getLogin" starts
 * LoginActivity, "getFragment_Jurisdiction" replies with a new jurisdiction fragment tagged with
 * "int" 3, and "getApplogic" replies with a new ApplogicUser and a fixed "key" extra.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.elteza.lib_screen_cloud_mgr.lib_user.activity.login.LoginActivity;
import com.elteza.lib_screen_cloud_mgr.lib_user.applogic.ApplogicUser;
import com.elteza.lib_screen_cloud_mgr.lib_user.fargment.jurisdiction.FragmentJurisdiction;

public class ComponentUser implements IComponent {
    @Override
    public String getName() {
        return "lib_user.ComponentUser";
    }

    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        switch (actionName) {
            case "getLogin":
                openActivity(cc);
                break;
            case "getFragment_Jurisdiction":
                getFragmentJurisdiction(cc);
                break;
            case "getApplogic":

                // A new ApplogicUser is created on every call; nothing is cached here.
                CC.sendCCResult(cc.getCallId(), CCResult.success("getApplogic", new ApplogicUser()).addData("key", "22222"));

                break;

        }
        // Returns true for every action name, including ones that match no case and send no
        // result.
        return true;
    }

    private void getFragmentJurisdiction(CC cc) {


        // Unlike the queue component, a fresh fragment is built on each call.
        CC.sendCCResult(cc.getCallId(), CCResult.success("Fragment_Jurisdiction", new FragmentJurisdiction()).addData("int", 3));

    }

    private void openActivity(CC cc) {
        Context context = cc.getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        }
        context.startActivity(intent);

        // send result
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }
}
