// Stand-in for the Pangle (CSJ/GroMore) ad SDK constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
}
