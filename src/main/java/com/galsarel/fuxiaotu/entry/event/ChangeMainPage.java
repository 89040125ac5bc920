/*
 * Holds either a page number or an isLast flag, each set by its own constructor; isFirst is never
 * assigned here and stays false unless set directly.
 */
package com.galsarel.fuxiaotu.entry.event;

public class ChangeMainPage {
    public int page;
    public boolean isLast;

    public boolean isFirst;

    /**
     * Leaves page at its default of 0.
     */
    public ChangeMainPage(boolean isLast) {
        this.isLast = isLast;
    }

    public int getPage() {
        return page;
    }

    public boolean isLast() {
        return isLast;
    }

    /**
     * Leaves isLast false.
     */
    public ChangeMainPage(int page){
        this.page=page;
    }
}
