/*
 * Wraps a single tag string, set by the constructor and read through getTag.
 */
package com.galsarel.fuxiaotu.entry.event;

public class ChangeMainPageWithTag {
    public String tag;

    public String getTag() {
        return tag;
    }

    public ChangeMainPageWithTag(String tag) {
        this.tag = tag;
    }
}
