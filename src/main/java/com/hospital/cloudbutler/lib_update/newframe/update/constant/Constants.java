/*
 * Holds the update-check endpoint, built by appending a fixed path to the root address.
 */
package com.hospital.cloudbutler.lib_update.newframe.update.constant;

public class Constants {
    private static final String ROOT_URL = "http://update.example/api";
    public static String CHECK_UPDATE = ROOT_URL+"/config/check_update.php";

}
