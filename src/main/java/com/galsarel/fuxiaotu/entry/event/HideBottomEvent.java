/*
 * Wraps one hide flag that is fixed at construction and read through isHide.
 */
package com.galsarel.fuxiaotu.entry.event;

public class HideBottomEvent {
    /**
     * 是否隐藏底部功能
     */
    public boolean hide;

    public HideBottomEvent(boolean hide) {
        this.hide = hide;
    }

    public boolean isHide() {
        return hide;
    }
}
