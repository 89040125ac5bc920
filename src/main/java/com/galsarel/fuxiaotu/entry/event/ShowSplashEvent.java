/*
 * Carries one isShow flag fixed by the constructor; there is no setter.
 */
package com.galsarel.fuxiaotu.entry.event;

public class ShowSplashEvent {

    public boolean isShow;

    public ShowSplashEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
