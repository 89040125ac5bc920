package com.galsarel.fuxiaotu.entry;

import com.anythink.nativead.api.ATNative;

/**
 * A preloaded feed ad loader and the time (System.currentTimeMillis) it was cached.
 */
public class FeedAdBean {
    public long cacheTime;
    public ATNative atNative;

    public FeedAdBean(long cacheTime, ATNative atNative) {
        this.cacheTime = cacheTime;
        this.atNative = atNative;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public ATNative getAtNative() {
        return atNative;
    }
}
