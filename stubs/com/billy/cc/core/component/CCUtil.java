/**
 * Stand-in for the CC component bus (com.billy.android:cc 2.1.x, not served), written from the
 * app's calls: opens an activity for a call, handing the call's params over as intent extras,
 * and reads them back in the opened activity.
 */
package com.billy.cc.core.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

public class CCUtil {

    /**
     * Starts the activity with each of the call's params as an extra under its own key (a new
     * task when the call's context is not an activity).
     */
    public static boolean navigateTo(CC cc, Class<? extends Activity> activityClass) {
        Context context = cc.getContext();
        if (context == null) {
            return false;
        }
        Bundle extras = new Bundle();
        for (Map.Entry<String, Object> param : cc.getParams().entrySet()) {
            Object value = param.getValue();
            if (value instanceof Parcelable) {
                extras.putParcelable(param.getKey(), (Parcelable) value);
            } else {
                extras.putSerializable(param.getKey(), (Serializable) value);
            }
        }
        Intent intent = new Intent(context, activityClass);
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * The param passed to navigateTo under this key, or defaultValue when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getNavigateParam(Activity activity, String key, T defaultValue) {
        Intent intent = activity.getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        Object value = extras == null ? null : extras.get(key);
        return value != null ? (T) value : defaultValue;
    }
}
