/*
 * Robolectric shadow for SDK 29 and up in which only IPv4 dotted-quad text or text containing a
 * colon is parsed as a numeric address; every other string is answered with null.
 */
package com.hospital.cloudbutler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Robolectric's libcore.net.InetAddressUtils resolves any host name, so InetAddresses.isNumericAddress says yes to
 * every name that resolves; on a device only an address literal is numeric. (The OSS SDK picks its addressing by it.)
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
public class ShadowLiteralAddress {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null || !(address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":"))) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
