/*
 * Exposes two queue fragments to other modules through the CC component bus, keyed by action name.
 * Each fragment is built on the first call from the "extra_model" list in the call params and then
 * cached, so later calls get the same instance. Each reply carries the fragment under its own key
 * and an "int" tag: 1 for call-number and 2 for registration.
 */
package com.elteza.lib_screen_cloud_mgr.lib_queue.utlis;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.elteza.lib_screen_cloud_mgr.lib_queue.callnum.Fragment_callnumber;
import com.elteza.lib_screen_cloud_mgr.lib_queue.cto.DoctorInfoCheck;
import com.elteza.lib_screen_cloud_mgr.lib_queue.registration.Fragment_registration;

import java.util.ArrayList;

public class Componentqueue implements IComponent {

    /**
     * Cached across calls; these fields are set only on the first matching action.
     */
    private Fragment_callnumber mFragment_callnumber;
    private Fragment_registration mFragment_registration;


    @Override
    public String getName() {
        return "lib_queue.utlis.Componentqueue";
    }

    @Override
    public boolean onCall(CC cc) {
        // An action name other than the two cases sends no result.
        String actionName = cc.getActionName();
        switch (actionName) {
            case "getFragment_callnumber":
                getFragmentcallnumber(cc);
                break;
            case "getFragment_registration":
                getFragmentregistration(cc);
                break;


        }
        // Both handled actions send their result before this returns, and false tells CC the call
        // is not answered asynchronously.
        return false;
    }

    private void getFragmentcallnumber(CC cc) {

        if (mFragment_callnumber==null){

            // The params are read only on the first call; lists sent with later calls are ignored
            // because the cached fragment is returned.
            mFragment_callnumber=Fragment_callnumber.newInstance((ArrayList<DoctorInfoCheck>) cc.getParams().get("extra_model"));
        }

        // The "int" value 1 tags the call-number fragment; registration uses 2.
        CC.sendCCResult(cc.getCallId(), CCResult.success("Fragment_callnumber", mFragment_callnumber).addData("int", 1));
    }


    private void getFragmentregistration(CC cc) {

        if (mFragment_registration==null){

            mFragment_registration=Fragment_registration.newInstance((ArrayList<DoctorInfoCheck>) cc.getParams().get("extra_model"));
        }
        CC.sendCCResult(cc.getCallId(), CCResult.success("Fragment_registration", mFragment_registration).addData("int", 2));
    }

}
