// Stand-in for the ByteDance short-drama (DJX) SDK: how episodes are unlocked.
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockMethod {
    METHOD_AD
}
