/*
 * Holds the QR text from a response; with only a getter, the value is filled from outside during
 * deserialisation.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.fargment.drawlist.qr;

/**
 * 医生取号二维码的内容文本
 */
public class QrString {

    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }
}
