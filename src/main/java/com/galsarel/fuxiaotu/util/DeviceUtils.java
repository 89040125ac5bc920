package com.galsarel.fuxiaotu.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.galsarel.fuxiaotu.app.MvpApplication;

import java.util.UUID;

/**
 * The device id: ANDROID_ID, or a random id kept in SpUtils when the system has none. The server knows
 * the user by it.
 */
public class DeviceUtils {

    public static String getAndroidId() {
        String id = Settings.Secure.getString(MvpApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) return id;
        id = SpUtils.get("deviceId", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SpUtils.put("deviceId", id);
        }
        return id;
    }
}
