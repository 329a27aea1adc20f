/**
 * Stand-in for the ChinaUMS (银联商务) Alipay payment SDK, a billing service that can't run here:
 * a payment is never made, and every call answers unpaid (RESULT_CODE_FAIL) through the
 * callback. Only a test's own call to setResultForTests may make it answer otherwise.
 */
package com.hospital.cloudbutler.lib_pay.utils;

import android.content.Context;

import com.hospital.lib_common_utils.Logger;

/**
 * 银联商务支付宝支付
 */
public class PayHelper {

    public static final String TAG = PayHelper.class.getSimpleName();

    /**
     * 支付结果码：支付成功
     */
    public static final String RESULT_CODE_SUCCESS = "0000";
    /**
     * 支付结果码：订单支付失败
     */
    public static final String RESULT_CODE_FAIL = "2003";

    /**
     * 支付结果回调
     */
    public interface OnPayResultListener {
        /**
         * @param resultCode 支付结果码
         * @param resultInfo 支付结果说明
         */
        void onResult(String resultCode, String resultInfo);
    }

    /**
     * Created lazily under the class lock; volatile lets the unsynchronised first check see a
     * fully built instance.
     */
    private static volatile PayHelper instance;

    /**
     * Static override shared by every caller. While the code is null, chinaumsAliPay answers with
     * RESULT_CODE_FAIL.
     */
    private static String testResultCode;
    private static String testResultInfo;

    private PayHelper() {
    }

    public static PayHelper getInstance() {
        if (null == instance) {
            synchronized (PayHelper.class) {
                if (null == instance) {
                    instance = new PayHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 银联商务支付宝支付。支付服务在此不可用，回调总是未支付（RESULT_CODE_FAIL），
     * 除非测试通过 setResultForTests 设置了结果。
     *
     * @param payData 服务端下单返回的支付数据
     */
    public void chinaumsAliPay(Context context, String payData, OnPayResultListener listener) {
        // payData is only logged; nothing in this method sends it anywhere.
        Logger.i(TAG, "chinaumsAliPay(): payData:" + payData);
        String resultCode = RESULT_CODE_FAIL;
        String resultInfo = "支付服务不可用，未支付";
        // Once a code is set, its info replaces the default text even when that info is null.
        if (null != testResultCode) {
            resultCode = testResultCode;
            resultInfo = testResultInfo;
        }
        // The listener runs synchronously on the caller's thread before this method returns. With
        // a null listener the result is dropped.
        if (null != listener) {
            listener.onResult(resultCode, resultInfo);
        }
    }

    /**
     * For tests only: the result that the following chinaumsAliPay calls answer; null code
     * restores the unpaid answer.
     */
    public static void setResultForTests(String resultCode, String resultInfo) {
        // The values stay in effect for all later calls until replaced, so a test should pass null
        // afterwards.
        testResultCode = resultCode;
        testResultInfo = resultInfo;
    }
}
