/*
 * Wraps one qrcode text string, read through its getter only.
 */
package com.hospital.cloudbutler.lib_patient.entry;

/**
 * 医生二维码的内容文字，由它生成二维码图片
 */
public class QRCodeText {

    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }
}
