/*
 * Computes the MD5 digest of a string and renders it as lowercase hexadecimal. It returns an empty
 * string for null or empty input, or when MD5 is unavailable.
 */
package com.elteza.lib_screen_cloud_mgr.lib_user.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            byte[] digest = md.digest(string.getBytes());

            string = "";
            for (byte b : digest) {
                String tempStr = Integer.toHexString(b & 0xff);
                // toHexString drops leading zeros, so byte 0x0a gives "a" and is padded to "0a";
                // each of the 16 bytes adds two characters, 32 in all.
                if (tempStr.length() == 1) {
                    string = string + "0" + tempStr;
                } else {
                    string = string + tempStr;
                }

            }
            return string;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
