/*
 * Holds broadcast action strings plus two public, mutable static fields that act as state shared
 * across the whole process.
 */
package com.hospital.cloudbutler.push.constants;

import java.util.ArrayList;
import java.util.List;

public class JPushConstants {
    // for receive custom message
    public static final String MESSAGE_CUSTOM_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    //for receive  ExtraExtra message
    public static final String MESSAGE_EXTRA_EXTRA_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_EXTRA_EXTRA_ACTION";
    public static final String MESSAGE_MAIN_RECEIVED_ACTION = "com.hospital.widget.jpush.JpushMessageReceiver";

    /**
     * Starts empty and false; any code in the process can read or change these, and the values
     * last as long as the process.
     */
    public static List<String> uploadNumber = new ArrayList<>();
    public static boolean uploadEnd = false;
}
