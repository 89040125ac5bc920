// Stand-in for the Pangle (CSJ/GroMore) ad SDK: a loaded express (banner) ad (it draws nothing).
package com.bytedance.sdk.openadsdk;

public class TTNativeExpressAd {
}
