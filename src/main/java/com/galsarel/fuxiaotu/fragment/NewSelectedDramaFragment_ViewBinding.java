/*
 * Connects the drama list, the refresh layout and the root layout of NewSelectedDramaFragment to
 * its fields by id. Binding fails at construction if any of these views is missing or of another
 * type, and unbind clears the three fields once.
 */
package com.galsarel.fuxiaotu.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsarel.fuxiaotu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewSelectedDramaFragment_ViewBinding implements Unbinder {
  public NewSelectedDramaFragment target;

  @UiThread
  public NewSelectedDramaFragment_ViewBinding(NewSelectedDramaFragment target, View source) {
    this.target = target;

    target.mRvDrama = Utils.findRequiredViewAsType(source, R.id.rv_drama, "field 'mRvDrama'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSelectedDramaFragment target = this.target;
    // The binding drops its own reference just below, so this check makes a repeated unbind fail
    // fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDrama = null;
    target.mRefresh = null;
    target.mClRoot = null;
  }
}
