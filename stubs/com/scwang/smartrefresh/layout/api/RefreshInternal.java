package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Stand-in for RefreshInternal of SmartRefreshLayout 1.1.x (not served by Maven Central): what a header or
 * footer shows and how the layout tells it that a refresh or load starts and ends.
 */
public interface RefreshInternal {
    @NonNull
    View getView();

    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** @return how long, in ms, the view stays shown after the end */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
