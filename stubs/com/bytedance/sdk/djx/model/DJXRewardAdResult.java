// Stand-in for the ByteDance short-drama (DJX) SDK: the outcome of the app's own unlock ad.
package com.bytedance.sdk.djx.model;

import java.util.Map;

public class DJXRewardAdResult {
    private final boolean rewardVerify;

    public DJXRewardAdResult(boolean rewardVerify, Map<String, Object> extra) {
        this.rewardVerify = rewardVerify;
    }

    public boolean isRewardVerify() {
        return rewardVerify;
    }
}
