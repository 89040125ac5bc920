// Stand-in for the ByteDance short-drama (DJX) SDK: who plays the unlock ad: the SDK (common) or the app (specific).
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockAdMode {
    MODE_COMMON,
    MODE_SPECIFIC
}
