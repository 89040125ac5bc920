/*
 * Plain data holder for one ranking entry, read through getters. It has both an int id and the
 * long playletId that the other drama beans also carry.
 */
package com.galsarel.fuxiaotu.entry;

/**
 * One drama of a ranking list.
 */
public class SearchRecommendBean {
    public int id;
    public long playletId;
    public String title;
    /**
     * Named desc here but playletDesc in the home-list and history beans, so code that copies
     * between them must map this field by hand.
     */
    public String desc;
    public String coverImage;
    public String categoryName;
    public int total;
    public int status;

    public int getId() {
        return id;
    }

    public long getPlayletId() {
        return playletId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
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
}
