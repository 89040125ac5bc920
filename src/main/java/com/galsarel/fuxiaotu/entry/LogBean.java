/*
 * Builds one analytics record. A caller creates it with the event name, calls only the setters
 * that event needs, and hands the object on; the values are carried in the public fields. Only
 * ctm_field_6 and ctm_field_7 have getters, so every other field is read directly from the field.
 */
package com.galsarel.fuxiaotu.entry;

/**
 * One analytics event, posted on EventBus. The constructor names the event; every other field is
 * filled by a setter and stays null (or 0) when not set.
 */
public class LogBean {
    /**
     * Only the one-argument constructor sets this, and no setter exists for it. A record made with
     * the no-argument constructor has no event name unless the field is assigned directly.
     */
    public String event;
    public String referer;
    public String result;
    public String scene;
    public String page_id;
    public String page_title;
    public String page_type;
    public String element_name;
    /**
     * The ad_ group is free-form strings with no validation here. Whatever a caller passes, null
     * included, is kept as is, so the allowed values are defined by the callers.
     */
    public String ad_id;
    public String ad_type;
    public String channel_name;
    public String ad_mode;
    public String ad_trigger_referer;
    public String ad_interact_type;
    public String ad_style;
    public String ad_position;
    public String ad_network;
    public String ad_desc;
    public String ad_result;
    public String ad_title;
    public String utm_term;
    public String launch_type;
    public String launch_source;
    public String launch_params;
    public String url_query;
    public String url_path;
    public String browser;
    public String browser_version;
    /**
     * Ten numbered custom slots with no fixed meaning in this class; each caller decides what a
     * slot holds for its event.
     */
    public String ctm_field_1;
    public String ctm_field_2;
    public String ctm_field_3;
    public String ctm_field_4;
    public String ctm_field_5;
    public String ctm_field_6;
    public String ctm_field_7;
    public String ctm_field_8;
    public String ctm_field_9;
    public String ctm_field_10;
    /**
     * These three are primitive ints, so unlike the string fields they can never be null. They
     * read as 0 when their setter was never called, and a real 0 looks the same.
     */
    public int ad_count;
    public int is_pay;
    public int pay_amount;

    /**
     * Gives a record with every field at its default, event included.
     */
    public LogBean() {
    }

    /**
     * The usual entry point, since the event name can only be fixed here.
     */
    public LogBean(String event) {
        this.event = event;
    }

    /**
     * Each setter below only overwrites its field. Calling one twice keeps the last value, and
     * passing null clears it.
     */
    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setPage_title(String page_title) {
        this.page_title = page_title;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setElement_name(String element_name) {
        this.element_name = element_name;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setAd_mode(String ad_mode) {
        this.ad_mode = ad_mode;
    }

    public void setAd_trigger_referer(String ad_trigger_referer) {
        this.ad_trigger_referer = ad_trigger_referer;
    }

    public void setAd_interact_type(String ad_interact_type) {
        this.ad_interact_type = ad_interact_type;
    }

    public void setAd_style(String ad_style) {
        this.ad_style = ad_style;
    }

    public void setAd_position(String ad_position) {
        this.ad_position = ad_position;
    }

    public void setAd_network(String ad_network) {
        this.ad_network = ad_network;
    }

    public void setAd_desc(String ad_desc) {
        this.ad_desc = ad_desc;
    }

    public void setAd_result(String ad_result) {
        this.ad_result = ad_result;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public void setUtm_term(String utm_term) {
        this.utm_term = utm_term;
    }

    public void setLaunch_type(String launch_type) {
        this.launch_type = launch_type;
    }

    public void setLaunch_source(String launch_source) {
        this.launch_source = launch_source;
    }

    public void setLaunch_params(String launch_params) {
        this.launch_params = launch_params;
    }

    public void setUrl_query(String url_query) {
        this.url_query = url_query;
    }

    public void setUrl_path(String url_path) {
        this.url_path = url_path;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public void setBrowser_version(String browser_version) {
        this.browser_version = browser_version;
    }

    public void setCtm_field_1(String ctm_field_1) {
        this.ctm_field_1 = ctm_field_1;
    }

    public void setCtm_field_2(String ctm_field_2) {
        this.ctm_field_2 = ctm_field_2;
    }

    public void setCtm_field_3(String ctm_field_3) {
        this.ctm_field_3 = ctm_field_3;
    }

    public void setCtm_field_4(String ctm_field_4) {
        this.ctm_field_4 = ctm_field_4;
    }

    public void setCtm_field_5(String ctm_field_5) {
        this.ctm_field_5 = ctm_field_5;
    }

    /**
     * One of only two getters in the class; with getCtm_field_7 it lets code read these slots
     * without touching the public field.
     */
    public String getCtm_field_6() {
        return ctm_field_6;
    }

    public void setCtm_field_6(String ctm_field_6) {
        this.ctm_field_6 = ctm_field_6;
    }

    public String getCtm_field_7() {
        return ctm_field_7;
    }

    public void setCtm_field_7(String ctm_field_7) {
        this.ctm_field_7 = ctm_field_7;
    }

    public void setCtm_field_8(String ctm_field_8) {
        this.ctm_field_8 = ctm_field_8;
    }

    public void setCtm_field_9(String ctm_field_9) {
        this.ctm_field_9 = ctm_field_9;
    }

    public void setCtm_field_10(String ctm_field_10) {
        this.ctm_field_10 = ctm_field_10;
    }

    public void setAd_count(int ad_count) {
        this.ad_count = ad_count;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    /**
     * Held as an int, so a fractional amount cannot be stored here.
     */
    public void setPay_amount(int pay_amount) {
        this.pay_amount = pay_amount;
    }
}
