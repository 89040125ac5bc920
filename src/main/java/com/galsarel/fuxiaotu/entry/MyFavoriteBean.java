package com.galsarel.fuxiaotu.entry;

/**
 * One favourite drama. select is local state of the edit mode, not sent by the server.
 */
public class MyFavoriteBean {
    public long playletId;
    public boolean select;

    public long getPlayletId() {
        return playletId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
