// Stand-in for the ByteDance short-drama (DJX) SDK: the app unlocks locked episodes through this.
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXRewardAdResult;

import java.util.Map;

public interface IDJXDramaUnlockListener {
    void showCustomAd(DJXDrama drama, CustomAdCallback callback);

    void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<String, ?> extra);

    /** status is null when the episodes were unlocked. */
    void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus status, Map<String, ?> extra);

    /** The app reports its own unlock ad through this. */
    interface CustomAdCallback {
        void onShow(String ecpm);

        void onRewardVerify(DJXRewardAdResult result);
    }

    interface UnlockCallback {
        void onConfirm(DJXDramaUnlockInfo unlockInfo);
    }

    enum UnlockErrorStatus {
    }
}
