package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for RefreshHeader of SmartRefreshLayout 1.1.x (not served by Maven Central): the view shown above
 * the content while it refreshes.
 */
public interface RefreshHeader extends RefreshInternal {
}
