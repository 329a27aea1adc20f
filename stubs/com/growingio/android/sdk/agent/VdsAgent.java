/**
 * Stand-in for the GrowingIO auto-track SDK (vds-android-agent, not served; its analytics service
 * can't run here), written from the app's calls. The agent only records events; the app has
 * already done the click, show or load itself, so each call here does nothing else.
 */
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Toast;

public class VdsAgent {

    /**
     * Whether the class named by className (a JVM internal name, e.g. "android/app/Dialog") is
     * targetClass or a subclass of it.
     */
    public static boolean isRightClass(String className, String methodName, String methodDesc, String targetClass) {
        try {
            ClassLoader loader = VdsAgent.class.getClassLoader();
            Class<?> target = Class.forName(targetClass.replace('/', '.'), false, loader);
            return target.isAssignableFrom(Class.forName(className.replace('/', '.'), false, loader));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
    }

    public static void onFocusChange(Object listener, View view, boolean hasFocus) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showDialog(TimePickerDialog dialog) {
    }

    public static void showPopupMenu(PopupMenu popupMenu) {
    }

    public static void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
    }

    public static void loadUrl(View webView, String url) {
    }

    public static void loadDataWithBaseURL(View webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    }
}
