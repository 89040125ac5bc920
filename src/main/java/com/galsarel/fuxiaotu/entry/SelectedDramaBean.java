package com.galsarel.fuxiaotu.entry;

import java.io.Serializable;

/**
 * The drama handed to the detail screens under "dramaData". It is filled from whichever list the
 * user tapped, so fields that list does not carry stay at their defaults.
 */
public class SelectedDramaBean implements Serializable {
    public int id;
    public long playletId;
    public String title;
    public String desc;
    public String coverImage;
    public String categoryName;
    public int total;
    public int status;
    public String tagimgUrl;
    public String tagUrl;

    public void setId(int id) {
        this.id = id;
    }

    public void setPlayletId(long playletId) {
        this.playletId = playletId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTagimgUrl(String tagimgUrl) {
        this.tagimgUrl = tagimgUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }
}
