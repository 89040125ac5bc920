package com.galsarel.fuxiaotu.entry;

import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * A preloaded splash ad, from either network, with the page and slot it was loaded for. Only the
 * ad of the constructor's network is set; the other stays null.
 */
public class CacheSplashAdBean {
    public CSJSplashAd csjSplashAd;
    public ATSplashAd toponSplashad;
    public String pageTitle;
    public String pageId;
    public String adName;
    public String adId;

    public CacheSplashAdBean(CSJSplashAd csjSplashAd, String pageTitle, String pageId, String adName, String adId) {
        this.csjSplashAd = csjSplashAd;
        this.pageTitle = pageTitle;
        this.pageId = pageId;
        this.adName = adName;
        this.adId = adId;
    }

    public CacheSplashAdBean(ATSplashAd toponSplashad, String pageTitle, String pageId, String adName, String adId) {
        this.toponSplashad = toponSplashad;
        this.pageTitle = pageTitle;
        this.pageId = pageId;
        this.adName = adName;
        this.adId = adId;
    }

    public CSJSplashAd getCsjSplashAd() {
        return csjSplashAd;
    }

    public ATSplashAd getToponSplashad() {
        return toponSplashad;
    }
}
