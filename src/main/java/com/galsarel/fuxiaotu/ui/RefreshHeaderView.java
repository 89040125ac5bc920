/*
 * A text-only pull-to-refresh header for SmartRefreshLayout that hands itself to the layout as its
 * own view. It shows the pull prompt at rest, switches to the loading text when the refresh
 * animation starts, and goes back to the pull prompt when the refresh finishes.
 */
package com.galsarel.fuxiaotu.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.galsarel.fuxiaotu.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The home list's pull-to-refresh header: a line of text that tells the user a refresh is running.
 */
public class RefreshHeaderView extends AppCompatTextView implements RefreshHeader {

    public RefreshHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts 12 dp to pixels for the top and bottom padding, so at density 2.0 the padding
        // is 24 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText(R.string.home_refresh_pull);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        setText(R.string.home_refresh_loading);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        setText(R.string.home_refresh_pull);
        // SmartRefreshLayout waits this many milliseconds before closing the header, so the text
        // shows for 300 ms after a finish, whether it succeeded or failed.
        return 300;
    }
}
