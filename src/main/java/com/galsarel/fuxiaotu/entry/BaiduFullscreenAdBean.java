package com.galsarel.fuxiaotu.entry;

import java.util.List;

/**
 * The ad data of a Baidu full-screen ad: a list of ads, of which the first is used.
 */
public class BaiduFullscreenAdBean {
    public List<BaiduAdBean> ad;

    public List<BaiduAdBean> getAd() {
        return ad;
    }
}
