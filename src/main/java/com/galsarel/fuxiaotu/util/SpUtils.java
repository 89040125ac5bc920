/*
 * Wraps one private SharedPreferences file. get reads a key using the type of the default value.
 * put picks the editor method from the value's runtime type and applies asynchronously. The user
 * and process JSON are read back into beans through the shared Gson.
 */
package com.galsarel.fuxiaotu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.ProcessBean;
import com.galsarel.fuxiaotu.entry.UserInfoBean;

/**
 * The app's key-value store (one SharedPreferences file). get returns the stored value in the type of
 * the default; JSON documents are kept as strings under "FeatureBean", "UserInfo", "ProcessBean".
 */
public class SpUtils {
    private static final String NAME = "fuxiaotu";

    private static SharedPreferences prefs() {
        return MvpApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        SharedPreferences sp = prefs();
        // A missing key returns the caller's default object unchanged, including a null default.
        if (!sp.contains(key)) return defValue;
        Object value;
        // The default's type chooses the getter. If the stored type differs, for example an int
        // read with a String default, SharedPreferences throws ClassCastException.
        if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            // Any other default, null included, reads as a String.
            value = sp.getString(key, (String) defValue);
        }
        return (T) value;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // Integer, Boolean, Long and Float are stored natively. Null removes the key, and any
        // other object is stored as its toString, so a Double 1.5 is saved as "1.5".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    /** Writes pending changes through to storage now. */
    public static void sync() {
        prefs().edit().commit();
    }

    /** The user last fetched from the server, or null before the first fetch. */
    public static UserInfoBean getUserInfo() {
        String json = get("UserInfo", "");
        // An empty or missing "UserInfo" returns null without calling Gson.
        return TextUtils.isEmpty(json) ? null : JsonUtils.getGson().fromJson(json, UserInfoBean.class);
    }

    public static ProcessBean getProcessBean() {
        String json = get("ProcessBean", "");
        return TextUtils.isEmpty(json) ? null : JsonUtils.getGson().fromJson(json, ProcessBean.class);
    }
}
