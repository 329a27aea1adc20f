/*
 * Routes component calls by action name to the patient module's screens. Each known action opens
 * its activity and at once sends success for the call id, and an unknown action sends an
 * unsupported-action error, so every call gets exactly one result. onCall returns false in every
 * case because that result has already been sent by the time it returns.
 */
package com.hospital.cloudbutler.lib_patient;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CCUtil;
import com.billy.cc.core.component.IComponent;
import com.hospital.cloudbutler.lib_patient.activity.DeskcardActivationActivity;
import com.hospital.cloudbutler.lib_patient.activity.PatientActivity;
import com.hospital.cloudbutler.lib_patient.activity.PatientDetailActivity;
import com.hospital.cloudbutler.lib_patient.activity.PatientSutaiOrderActivity;
import com.hospital.cloudbutler.lib_patient.entry.BloodDTO;

/**
 * 患者模块对外提供的方法：血压管理、患者详情、苏泰输液、台卡激活
 */
public class ComponentPatient implements IComponent {
    @Override
    public String getName() {
        // Callers address this component by this string, so changing it stops every caller that
        // still uses the old name from reaching it.
        return "ComponentPatient";
    }

    @Override
    public boolean onCall(CC cc) {
        switch (cc.getActionName()) {
            case "showPatientActivity":
                CCUtil.navigateTo(cc, PatientActivity.class);
                // 路由转发调用成功，发送回调
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "showPatientDetailActivity":
                // 参数content为患者数据（BloodDTO），详情页从"blood"读取
                Context context = cc.getContext();
                // Built by hand so the parameter can be copied into the intent. The cast throws
                // ClassCastException if content holds anything other than a BloodDTO.
                Intent intent = new Intent(context, PatientDetailActivity.class);
                intent.putExtra("blood", (BloodDTO) cc.getParams().get("content"));
                // A context that is not an Activity, such as the application context, has no task
                // to start into, so NEW_TASK is added. An Activity context starts the page in its
                // own task.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "showPatientSutaiActivity":
                CCUtil.navigateTo(cc, PatientSutaiOrderActivity.class);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "showDeskcardActivationActivity":
                CCUtil.navigateTo(cc, DeskcardActivationActivity.class);
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            default:
                CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
        }
        //立即结束当前组件调用，cc将调用callback
        return false;
    }
}
