package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for RefreshFooter of SmartRefreshLayout 1.1.x (not served by Maven Central): the view shown below
 * the content while it loads more.
 */
public interface RefreshFooter extends RefreshInternal {
}
