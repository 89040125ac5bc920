/*
 * Plain data holder whose public fields carry the keys of the GDT ad JSON, so a mapper can fill
 * them by name and readers use the getters. The two nested types hold the nested "ext" object and
 * its "app_channel_info" object. Any field whose key is absent stays null.
 */
package com.galsarel.fuxiaotu.entry;

/**
 * The ad data of a GDT ad, parsed from the JSON text the network adapter holds.
 */
public class GdtAppInfoBean {
    public String txt;
    public String desc;
    public String compliance_button_txt;
    public String appcategoryname;
    public String user_city;
    public String video_duration;
    /**
     * Null when the JSON has no "ext" object, so check it before reading the app name or package
     * name.
     */
    public Ext ext;

    public String getTxt() {
        return txt;
    }

    public String getDesc() {
        return desc;
    }

    public String getCompliance_button_txt() {
        return compliance_button_txt;
    }

    public String getAppcategoryname() {
        return appcategoryname;
    }

    public String getUser_city() {
        return user_city;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public Ext getExt() {
        return ext;
    }

    public static class Ext {
        public String appname;
        public String packagename;
        /**
         * The same null rule applies one level down: this may be missing even when ext itself is
         * present.
         */
        public AppChannelInfo app_channel_info;

        public String getAppname() {
            return appname;
        }

        public String getPackagename() {
            return packagename;
        }

        public AppChannelInfo getApp_channel_info() {
            return app_channel_info;
        }
    }

    public static class AppChannelInfo {
        public String author_name;
        public String app_name;

        public String getAuthor_name() {
            return author_name;
        }

        public String getApp_name() {
            return app_name;
        }
    }
}
