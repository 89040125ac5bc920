/*
 * Fills DpVideoFragment's three @BindView fields from the inflated layout and clears them on
 * unbind; BaseFragment obtains it through ButterKnife.bind. A missing id or wrong view type throws
 * while the fragment's view is being created.
 */
package com.galsarel.fuxiaotu.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsarel.fuxiaotu.R;

/**
 * Binds the draw container and the spin button into the fragment.
 */
public class DpVideoFragment_ViewBinding implements Unbinder {
  public DpVideoFragment target;

  @UiThread
  public DpVideoFragment_ViewBinding(DpVideoFragment target, View source) {
    this.target = target;

    target.mFlDrawContainer = Utils.findRequiredViewAsType(source, R.id.fl_draw_container, "field 'mFlDrawContainer'", FrameLayout.class);
    target.mLlSpin = Utils.findRequiredViewAsType(source, R.id.ll_spin, "field 'mLlSpin'", LinearLayout.class);
    target.mIvSpin = Utils.findRequiredViewAsType(source, R.id.iv_spin, "field 'mIvSpin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DpVideoFragment target = this.target;
    // Throws on a second unbind; after this runs, mLlSpin is null, which is why the fragment's
    // handler checks it before enabling the button.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlDrawContainer = null;
    target.mLlSpin = null;
    target.mIvSpin = null;
  }
}
