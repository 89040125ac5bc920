/*
 * Looks up nine views of NewcomerHundredFragment's layout by id and stores each in the matching
 * fragment field, cast to that field's declared type. Unbind sets the same nine fields back to
 * null and drops the target. A failed lookup raises an exception naming the field, which is what
 * the description strings are for.
 */
package com.galsarel.fuxiaotu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.anythink.nativead.api.ATNativeView;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.ui.AutoTextViewWhite;

public class NewcomerHundredFragment_ViewBinding implements Unbinder {
  public NewcomerHundredFragment target;

  @UiThread
  public NewcomerHundredFragment_ViewBinding(NewcomerHundredFragment target, View source) {
    this.target = target;

    // Each lookup throws during construction if the id is absent or the view is not of the given
    // class, so a layout change that removes or retypes one of these views fails here rather than
    // later.
    target.mClButton = Utils.findRequiredViewAsType(source, R.id.cl_button, "field 'mClButton'", ConstraintLayout.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'mTvButton'", TextView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mIvButton = Utils.findRequiredViewAsType(source, R.id.iv_button, "field 'mIvButton'", ImageView.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    target.mIvRule = Utils.findRequiredViewAsType(source, R.id.iv_rule, "field 'mIvRule'", ImageView.class);
    // The ad container is bound as the native ad view class from the ad library, so the layout
    // element with this id must be of that type.
    target.mAdContain = Utils.findRequiredViewAsType(source, R.id.fl_ad_contain, "field 'mAdContain'", ATNativeView.class);
    target.mTvRoll = Utils.findRequiredViewAsType(source, R.id.tv_roll, "field 'mTvRoll'", AutoTextViewWhite.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewcomerHundredFragment target = this.target;
    // Guards against a second unbind: the target is cleared just below, so a repeat call sees null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClButton = null;
    target.mTvNumber = null;
    target.mTvButton = null;
    target.mTvProgress = null;
    target.mIvButton = null;
    target.mClRoot = null;
    target.mIvRule = null;
    target.mAdContain = null;
    target.mTvRoll = null;
  }
}
