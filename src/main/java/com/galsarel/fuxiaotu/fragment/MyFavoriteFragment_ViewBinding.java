/*
 * Binds MyFavoriteFragment's view fields to views looked up by id in the inflated layout, and
 * clears them again on unbind. The constructor fills the fourteen fields with
 * findRequiredViewAsType, which fails with the field's name in its message when a view is missing
 * or has another type. After unbind every one of those fields is null, so the fragment must not
 * touch its views afterwards.
 */
package com.galsarel.fuxiaotu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsarel.fuxiaotu.R;

public class MyFavoriteFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null so that a second call can be detected.
   */
  public MyFavoriteFragment target;

  @UiThread
  public MyFavoriteFragment_ViewBinding(MyFavoriteFragment target, View source) {
    this.target = target;

    target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'mRvHistory'", RecyclerView.class);
    target.mClRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRoot'", ConstraintLayout.class);
    target.mRvFavorite = Utils.findRequiredViewAsType(source, R.id.rv_favorite, "field 'mRvFavorite'", RecyclerView.class);
    target.mClEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'mClEmpty'", ConstraintLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_favorite_edit, "field 'llEdit'", LinearLayout.class);
    target.mClEdit = Utils.findRequiredViewAsType(source, R.id.cl_edit, "field 'mClEdit'", ConstraintLayout.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mTvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    target.mTvFavoriteEdit = Utils.findRequiredViewAsType(source, R.id.tv_favorite_edit, "field 'mTvFavoriteEdit'", TextView.class);
    target.mIvFavoriteEdit = Utils.findRequiredViewAsType(source, R.id.iv_favorite_edit, "field 'mIvFavoriteEdit'", ImageView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mTvAddFavorite = Utils.findRequiredViewAsType(source, R.id.tv_add_favorite, "field 'mTvAddFavorite'", TextView.class);
    target.mClHistory = Utils.findRequiredViewAsType(source, R.id.cl_history, "field 'mClHistory'", ConstraintLayout.class);
    target.mClFavorite = Utils.findRequiredViewAsType(source, R.id.cl_favorite, "field 'mClFavorite'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavoriteFragment target = this.target;
    // A second unbind finds target already null and throws, so the fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHistory = null;
    target.mClRoot = null;
    target.mRvFavorite = null;
    target.mClEmpty = null;
    target.llEdit = null;
    target.mClEdit = null;
    target.mTvDelete = null;
    target.mTvSelectAll = null;
    target.mTvFavoriteEdit = null;
    target.mIvFavoriteEdit = null;
    target.mTvMore = null;
    target.mTvAddFavorite = null;
    target.mClHistory = null;
    target.mClFavorite = null;
  }
}
