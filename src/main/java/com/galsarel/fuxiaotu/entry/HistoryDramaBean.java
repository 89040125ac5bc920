/*
 * Plain data holder for one history entry, read only through its getters. Each field stays null or
 * 0 when its key is missing from the server's answer.
 */
package com.galsarel.fuxiaotu.entry;

/**
 * One recently watched drama.
 */
public class HistoryDramaBean {
    public long playletId;
    public String title;
    public String playletDesc;
    public String coverImage;
    public String categoryName;
    public int total;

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
}
