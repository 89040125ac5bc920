package com.galsarel.fuxiaotu.entry;

/**
 * The texts of a shown ad, gathered from whichever network showed it and logged as JSON in
 * ad_title. Texts a network does not give stay null and are left out of the JSON.
 */
public class CommonAdBean {
    public String txt;
    public String desc;
    public String button_txt;
    public String appcategoryname;
    public String user_city;
    public String video_duration;

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setButton_txt(String button_txt) {
        this.button_txt = button_txt;
    }

    public void setAppcategoryname(String appcategoryname) {
        this.appcategoryname = appcategoryname;
    }

    public void setUser_city(String user_city) {
        this.user_city = user_city;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }
}
