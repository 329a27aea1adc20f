/*
 * Eagerly created singleton reached through instance(). mInstance is assigned when the class
 * loads, so instance() returns it without throwing. checkOnlineStatus has an empty body.
 */
package com.hospital.cloudbutler.lib_network.okhttp.zhiyinetframe.online;

import java.util.ArrayList;

public class OnlineStatusManager {
    private static OnlineStatusManager mInstance = new OnlineStatusManager();

    private ArrayList<String> testUrls;

    private OnlineStatusManager() {

    }

    public static OnlineStatusManager instance() {
        if (mInstance == null)
            throw new IllegalStateException("Use OnlineStatusManager instance after should preform init method");
        return mInstance;
    }

    public void checkOnlineStatus() {
    }
}
