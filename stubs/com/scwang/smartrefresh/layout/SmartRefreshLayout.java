/*
 * One refresh or one load runs at a time, tracked by two flags, and a drag alone picks which: the
 * content follows half the finger's travel and jumps back on release, and a release whose offset
 * reaches 60 dp starts the action (at density 2 that is 120 px of offset, so 240 px of finger
 * travel). Headers and footers here are only shown, hidden and told of start and end, while the
 * library also moves them with the drag and reports drag progress and state changes to them.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout of SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which Maven
 * Central does not serve. A FrameLayout around one content view (the first child from XML): pulling down at
 * the top refreshes, pulling up at the bottom or scrolling to the end loads more; the header and footer views
 * are shown while that lasts. autoRefresh()/autoLoadMore() start the same from code.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private View mRefreshContent;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mTouchY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            mRefreshContent = getChildAt(0);
            mRefreshContent.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (!v.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        mRefreshHeader = replaceEdgeView(mRefreshHeader, header, Gravity.TOP);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        mRefreshFooter = replaceEdgeView(mRefreshFooter, footer, Gravity.BOTTOM);
        return this;
    }

    private <T extends RefreshInternal> T replaceEdgeView(@Nullable T old, @NonNull T view, int gravity) {
        if (old != null) {
            removeView(old.getView());
        }
        view.getView().setVisibility(GONE);
        addView(view.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** With false no more loads start, and a load under way ends. */
    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        if (!enabled) {
            finishLoadMore();
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        start(mRefreshHeader);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mRefreshing || mLoading || !mEnableLoadMore) {
            return false;
        }
        mLoading = true;
        start(mRefreshFooter);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing) {
                    mRefreshing = false;
                    finish(mRefreshHeader);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mLoading) {
            mLoading = false;
            finish(mRefreshFooter);
        }
        return this;
    }

    private void start(@Nullable RefreshInternal view) {
        if (view != null) {
            view.getView().setVisibility(VISIBLE);
            view.onStartAnimator(this, view.getView().getHeight(), mTriggerDistance);
        }
    }

    private void finish(@Nullable final RefreshInternal view) {
        if (view == null) {
            return;
        }
        view.getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A refresh or load that started in the meantime keeps its view.
                if (!(view == mRefreshHeader ? mRefreshing : mLoading)) {
                    view.getView().setVisibility(GONE);
                }
            }
        }, view.onFinish(this, true));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchY = ev.getY();
            mDragging = false;
        }
        if (mRefreshContent == null || mRefreshing || mLoading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if ((dy > mTouchSlop && !mRefreshContent.canScrollVertically(-1))
                        || (dy < -mTouchSlop && mEnableLoadMore && !mRefreshContent.canScrollVertically(1))) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        float offset = (ev.getY() - mTouchY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mRefreshContent.setTranslationY(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mRefreshContent.setTranslationY(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (offset >= mTriggerDistance) {
                        autoRefresh();
                    } else if (offset <= -mTriggerDistance) {
                        autoLoadMore();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
