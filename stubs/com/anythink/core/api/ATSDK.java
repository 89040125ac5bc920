// Stand-in for the AnyThink (TopOn/Taku) ad SDK entry point: there is no ad server to register with.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {

    public static void init(Context context, String appId, String appKey) {}

    public static void setNetworkLogDebug(boolean debug) {}

    public static void start() {}

    public static String getSDKVersionName() {
        return "stand-in";
    }
}
