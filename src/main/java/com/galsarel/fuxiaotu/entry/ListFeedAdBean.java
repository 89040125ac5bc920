package com.galsarel.fuxiaotu.entry;

/**
 * Element type of the home list's feed-ad list; no member is read.
 */
public class ListFeedAdBean {
}
