/*
 * Component that answers three named actions from the CC framework: printing a queue QR ticket,
 * rendering a QR bitmap for the caller, and printing a queue-number ticket. Each action reads its
 * inputs from the call's params map and builds either a list of text lines or a bitmap. It sends
 * one result for the call id before onCall returns.
 */
package com.elteza.lib_screen_cloud_mgr.lib_print;

import android.graphics.Bitmap;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.elteza.lib_screen_cloud_mgr.lib_base.constants.Components;
import com.hospital.cloudbutler.lib_patient.util.QRCodeUtil;

import java.util.ArrayList;
import java.util.List;

import printer.TicketPrinter;

/**
 * 打印模块（商米T的小票打印机）：打印取号二维码、生成取号二维码图片、打印排队号小票
 */
public class ComponentPrint implements IComponent {

    @Override
    public String getName() {
        return Components.ComponentPrint;
    }

    @Override
    public boolean onCall(CC cc) {
        switch (cc.getActionName()) {
            case Components.ComponentPrintQr:
                printNumberQr(cc);
                break;
            case Components.ComponentGetQr:
                getNumberQr(cc);
                break;
            case Components.ComponentPrintNumber:
                printNumber(cc);
                break;
            default:
                // Unknown action names get an unsupported-action error, so the caller still
                // receives a result.
                CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
                break;
        }
        // Every branch has already sent its result by the time false is returned.
        return false;
    }

    /**
     * 取号二维码：诊所名、医生名、二维码（data）
     */
    private void printNumberQr(CC cc) {
        String data = (String) cc.getParams().get("data");
        List<String> lines = new ArrayList<>();
        lines.add((String) cc.getParams().get("clinicName"));
        lines.add((String) cc.getParams().get("doctorName"));
        // The QR line is the data string prefixed with TicketPrinter.QR_CODE; a null data param
        // becomes the text "null" after the prefix.
        lines.add(TicketPrinter.QR_CODE + data);
        TicketPrinter.print(lines);
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }

    /**
     * 把 content 生成 widthPix × heightPix 的二维码图片（logoBm 不为空时盖在中间），结果放在 "code"
     */
    private void getNumberQr(CC cc) {
        String content = (String) cc.getParams().get("content");
        int widthPix = (Integer) cc.getParams().get("widthPix");
        int heightPix = (Integer) cc.getParams().get("heightPix");
        Bitmap logoBm = (Bitmap) cc.getParams().get("logoBm");
        // The smaller side is used so the code stays square: 300 by 200 gives a 200-pixel code.
        Bitmap qr = QRCodeUtil.createQRCode(content, Math.min(widthPix, heightPix), logoBm, false);
        // A null bitmap goes back to the caller as an error rather than as a success without
        // "code".
        if (qr == null) {
            CC.sendCCResult(cc.getCallId(), CCResult.error("二维码生成失败"));
        } else {
            CC.sendCCResult(cc.getCallId(), CCResult.success("code", qr));
        }
    }

    /**
     * 排队号小票：号码、患者、医生、日期；needWait 为前面等候的人数，大于0时打印
     */
    private void printNumber(CC cc) {
        Object needWait = cc.getParams().get("needWait");
        List<String> lines = new ArrayList<>();
        // A missing param is concatenated as the text "null".
        lines.add("排队号：" + cc.getParams().get("number"));
        lines.add("患者：" + cc.getParams().get("patientName"));
        lines.add("医生：" + cc.getParams().get("doctorName"));
        lines.add("日期：" + cc.getParams().get("registerDate"));
        // A count passed as a String or Long, or as zero, prints no waiting line.
        if (needWait instanceof Integer && (Integer) needWait > 0) {
            lines.add("前面还有" + needWait + "人等候");
        }
        TicketPrinter.print(lines);
        CC.sendCCResult(cc.getCallId(), CCResult.success());
    }
}
