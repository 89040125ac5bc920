package com.galsarel.fuxiaotu.entry;

/**
 * The ad data of a Baidu ad, parsed from the JSON text the network adapter holds.
 */
public class BaiduAdBean {
    public String publisher;
    public String appname;
    public String pk;
    public String desc;

    public String getPublisher() {
        return publisher;
    }

    public String getAppname() {
        return appname;
    }

    public String getPk() {
        return pk;
    }

    public String getDesc() {
        return desc;
    }
}
