package com.galsarel.fuxiaotu.entry;

/**
 * The app data of a CSJ ad, parsed from the JSON text the network adapter holds. An empty
 * app_name means the ad promotes no app.
 */
public class CsjAppInfoBean {
    public String app_name;
    public String developer_name;
    public String package_name;

    public String getApp_name() {
        return app_name;
    }

    public String getDeveloper_name() {
        return developer_name;
    }

    public String getPackage_name() {
        return package_name;
    }
}
