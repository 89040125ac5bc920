// Stand-in for the ByteDance short-drama (DJX) SDK: the app's answer to an unlock request.
package com.bytedance.sdk.djx.model;

public class DJXDramaUnlockInfo {
    private final int lockSet;

    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod unlockMethod, boolean cancelUnlock,
            String errorMessage, boolean isCustomAd) {
        this.lockSet = lockSet;
    }

    /** How many episodes, from the locked one on, the answer unlocks. */
    public int getLockSet() {
        return lockSet;
    }
}
