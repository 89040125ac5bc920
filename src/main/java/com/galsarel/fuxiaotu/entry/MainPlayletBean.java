/*
 * Plain data holder for one home-list drama, read only through getters. It carries the same six
 * fields as HistoryDramaBean plus status, tagimgUrl and tagUrl.
 */
package com.galsarel.fuxiaotu.entry;

/**
 * One drama of the home list.
 */
public class MainPlayletBean {
    public long playletId;
    public String title;
    public String playletDesc;
    public String coverImage;
    public String categoryName;
    public int total;
    public int status;
    /**
     * Both tag URLs stay null when the server sends none, so a view must cope with a drama that
     * has no tag.
     */
    public String tagimgUrl;
    public String tagUrl;

    public long getPlayletId() {
        return playletId;
    }

    public String getTitle() {
        return title;
    }

    public String getPlayletDesc() {
        return playletDesc;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getTotal() {
        return total;
    }

    public int getStatus() {
        return status;
    }

    public String getTagimgUrl() {
        return tagimgUrl;
    }

    public String getTagUrl() {
        return tagUrl;
    }
}
