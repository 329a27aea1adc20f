/*
 * Exposes payment as a CC component. onCall dispatches on the action name: for shopPay it hands
 * the payData string to PayHelper's ChinaUMS Alipay flow and reports success at once, while the
 * payment callback only logs its two values. Any other action gets an unsupported-action error,
 * and every branch sends its result before returning false.
 */
package com.hospital.cloudbutler.lib_pay;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.hospital.cloudbutler.lib_pay.utils.PayHelper;
import com.hospital.lib_common_utils.Logger;

public class ComponentPay implements IComponent {
    @Override
    public boolean onCall(CC cc) {
        String actionName = cc.getActionName();
        switch (actionName) {
            // 调用支付接口
            case "shopPay":
                //支付数据
                String payData = (String) cc.getParams().get("payData");
                // Missing payData is logged and answered with an error CCResult right away.
                if (TextUtils.isEmpty(payData)) {
                    Logger.i(PayHelper.TAG, "startpay error:payData is null");
                    CC.sendCCResult(cc.getCallId(), CCResult.error("payData is null"));
                    return false;
                }
                PayHelper.getInstance().chinaumsAliPay(cc.getContext(), payData, (s, s1) -> Logger.i(PayHelper.TAG, "payAliPay callback(): s:" + s + "----->s1:" + s1));
                // Success here means the payment was started, not that it completed.
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            default:
                CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
                break;
        }
        return false;
    }

    @Override
    public String getName() {
        // Component name that callers use to reach this component through CC.
        return "ComponentPay";
    }
}
