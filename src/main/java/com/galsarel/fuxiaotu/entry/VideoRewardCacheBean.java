package com.galsarel.fuxiaotu.entry;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * A preloaded reward video, from either network, and the time (System.currentTimeMillis) it was
 * cached. Only the ad of the constructor's network is set; the other stays null.
 */
public class VideoRewardCacheBean {
    public ATRewardVideoAd cacheAd;
    public TTRewardVideoAd csjVideoAd;
    public long cacheTime;

    public VideoRewardCacheBean(ATRewardVideoAd cacheAd, long cacheTime) {
        this.cacheAd = cacheAd;
        this.cacheTime = cacheTime;
    }

    public VideoRewardCacheBean(TTRewardVideoAd csjVideoAd, long cacheTime) {
        this.csjVideoAd = csjVideoAd;
        this.cacheTime = cacheTime;
    }

    public ATRewardVideoAd getCacheAd() {
        return cacheAd;
    }

    public TTRewardVideoAd getCsjVideoAd() {
        return csjVideoAd;
    }

    public long getCacheTime() {
        return cacheTime;
    }
}
