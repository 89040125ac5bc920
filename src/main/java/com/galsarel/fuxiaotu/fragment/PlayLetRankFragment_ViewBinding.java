/*
 * Binds the three ranking lists and the root layout of PlayLetRankFragment to its fields by id,
 * each lookup throwing if the view is missing or of another type. Unbind clears the four fields
 * once and throws on a repeat call.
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

public class PlayLetRankFragment_ViewBinding implements Unbinder {
  public PlayLetRankFragment target;

  @UiThread
  public PlayLetRankFragment_ViewBinding(PlayLetRankFragment target, View source) {
    this.target = target;

    // rv_rank1 to rv_rank3 map to the word-of-mouth, popular and hot-search fields in that order,
    // which decides which part of the reply each list shows.
    target.mRvWordOfMouth = Utils.findRequiredViewAsType(source, R.id.rv_rank1, "field 'mRvWordOfMouth'", RecyclerView.class);
    target.mRvPopular = Utils.findRequiredViewAsType(source, R.id.rv_rank2, "field 'mRvPopular'", RecyclerView.class);
    target.mRvHotSearch = Utils.findRequiredViewAsType(source, R.id.rv_rank3, "field 'mRvHotSearch'", RecyclerView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayLetRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWordOfMouth = null;
    target.mRvPopular = null;
    target.mRvHotSearch = null;
    target.mLlRoot = null;
  }
}
