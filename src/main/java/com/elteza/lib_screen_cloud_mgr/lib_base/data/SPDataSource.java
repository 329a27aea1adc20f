/*
 * Wraps one private SharedPreferences file and picks the typed put or get method from the runtime
 * type of the value or the default. Callers pass boxed values and cast the returned Object
 * themselves.
 */
package com.elteza.lib_screen_cloud_mgr.lib_base.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取：按值（或默认值）的类型选择对应的存取方法。
 */
public final class SPDataSource {

    /**
     * All keys share this one file, so two callers using the same key overwrite each other.
     */
    private static final String FILE_NAME = "share_data";

    private SPDataSource() {
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, including Double and null, is stored as its String.valueOf text: 1.5
            // becomes "1.5" and null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background and reports no failure; the new value is visible
        // to get at once.
        editor.apply();
    }

    /**
     * The default's type chooses the getter, so it must match the type the key was stored with;
     * reading an Integer key with a String default makes SharedPreferences throw
     * ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A default of any other type, or null, is ignored, and the stored string or null is
        // returned.
        return sp.getString(key, null);
    }
}
