package com.galsarel.fuxiaotu.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.anythink.nativead.api.ATNativeView;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.ui.AutoTextViewWhite;

/**
 * The "newcomerHundred" page: the views NewcomerHundredFragment_ViewBinding binds. Nothing in the
 * app fills them.
 */
public class NewcomerHundredFragment extends BaseFragment {
    public ConstraintLayout mClButton;
    public TextView mTvNumber;
    public TextView mTvButton;
    public TextView mTvProgress;
    public ImageView mIvButton;
    public ConstraintLayout mClRoot;
    public ImageView mIvRule;
    public ATNativeView mAdContain;
    public AutoTextViewWhite mTvRoll;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_newcomer_hundred;
    }
}
