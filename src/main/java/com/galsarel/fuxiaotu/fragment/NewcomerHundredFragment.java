/*
 * Requests a native ad on every onPageShow and, when AdManager reports the load has ended, shows
 * it inside the page's ad view if that view is still bound.
 */
package com.galsarel.fuxiaotu.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.anythink.nativead.api.ATNativeView;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.ui.AutoTextViewWhite;
import com.galsarel.fuxiaotu.util.AdManager;

/**
 * The "newcomerHundred" page: the views NewcomerHundredFragment_ViewBinding binds. Nothing in the
 * app fills them but the native ad, shown in fl_ad_contain each time the page shows.
 */
public class NewcomerHundredFragment extends BaseFragment {
    public ConstraintLayout mClButton;
    public TextView mTvNumber;
    public TextView mTvButton;
    public TextView mTvProgress;
    public ImageView mIvButton;
    public ConstraintLayout mClRoot;
    public ImageView mIvRule;
    /**
     * Bound ad container; null before binding and after unbind, which onEnd checks.
     */
    public ATNativeView mAdContain;
    public AutoTextViewWhite mTvRoll;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newcomer_hundred;
    }

    @Override
    public void onPageShow() {
        // Runs on each show, so every return to the page asks AdManager for a new load.
        AdManager.getInstance().loadNativeAd(getActivity(), "YOUR_NATIVE_AD_PLACEMENT_ID", "信息流", "新人百元页",
                "NewcomerHundredPage", 100, new AdManager.BannerCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd() {
                        // The load can end after the view was destroyed and unbind nulled this
                        // field; returning then avoids showing the ad into a missing view.
                        if (mAdContain == null) return;
                        AdManager.getInstance().showNativeAd(getActivity(), mAdContain, "信息流", "YOUR_NATIVE_AD_PLACEMENT_ID",
                                "信息流", "新人百元页", "NewcomerHundredPage");
                    }
                }, false);
    }
}
