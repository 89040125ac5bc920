// Stand-in for the Pangle (CSJ/GroMore) ad SDK: which device data Pangle may read.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public abstract boolean alist();

    public abstract String getAndroidId();
}
