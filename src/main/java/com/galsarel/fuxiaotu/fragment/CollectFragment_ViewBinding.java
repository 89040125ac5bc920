/*
 * Copies each view from an inflated layout into CollectFragment's fields by id when constructed,
 * and clears those same fields in unbind. ButterKnife.bind in BaseFragment.onCreateView finds this
 * class by the target's class name plus _ViewBinding and keeps it as the Unbinder that
 * onDestroyView calls. Every lookup is required, so a missing id or a view of another type makes
 * the constructor throw; the layout and these fields must change together.
 */
package com.galsarel.fuxiaotu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.ui.AutoTextView;

/**
 * Binds CollectFragment's card board, task rows, charge bar and guide overlays from
 * activity_collect_card. unbind() hands the references back.
 */
public class CollectFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  public CollectFragment target;

  /**
   * Must run on the main thread because it reads the view tree; source is the root view that
   * BaseFragment inflated, and every lookup searches below it.
   */
  @UiThread
  public CollectFragment_ViewBinding(CollectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // not found or the view cannot be cast to the given class, so no field here is left null once
    // the constructor returns.
    target.mNsRoot = Utils.findRequiredViewAsType(source, R.id.ns_root, "field 'mNsRoot'", NestedScrollView.class);
    target.mIvGuide1 = Utils.findRequiredViewAsType(source, R.id.iv_guide1, "field 'mIvGuide1'", ImageView.class);
    target.mIvGuide2 = Utils.findRequiredViewAsType(source, R.id.iv_guide2, "field 'mIvGuide2'", ImageView.class);
    target.mIvGuide3 = Utils.findRequiredViewAsType(source, R.id.iv_guide3, "field 'mIvGuide3'", ImageView.class);
    target.mIvReward = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'mIvReward'", ImageView.class);
    // These three guide views are taken as plain View, so any widget type at those ids is
    // accepted.
    target.mViewGuide1 = Utils.findRequiredView(source, R.id.view_guide_1, "field 'mViewGuide1'");
    target.mViewGuide2 = Utils.findRequiredView(source, R.id.view_guide_2, "field 'mViewGuide2'");
    target.mViewGuide3 = Utils.findRequiredView(source, R.id.view_guide_3, "field 'mViewGuide3'");
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvGiveUp = Utils.findRequiredViewAsType(source, R.id.iv_give_up, "field 'mIvGiveUp'", ImageView.class);
    target.mIvCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'mIvCenter'", ImageView.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'mTvRemind'", TextView.class);
    target.mIvBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'mIvBottom'", ImageView.class);
    // mIvExchange has no number; the numbered exchange images, card counters and jigsaw pieces
    // below each run from 1 to 9, with every field suffix matching its id suffix one to one.
    target.mIvExchangeReward = Utils.findRequiredViewAsType(source, R.id.iv_exchange_reward, "field 'mIvExchangeReward'", ImageView.class);
    target.mIvExchange = Utils.findRequiredViewAsType(source, R.id.iv_exchange, "field 'mIvExchange'", ImageView.class);
    target.mIvExchange1 = Utils.findRequiredViewAsType(source, R.id.iv_exchange_1, "field 'mIvExchange1'", ImageView.class);
    target.mIvExchange2 = Utils.findRequiredViewAsType(source, R.id.iv_exchange_2, "field 'mIvExchange2'", ImageView.class);
    target.mIvExchange3 = Utils.findRequiredViewAsType(source, R.id.iv_exchange_3, "field 'mIvExchange3'", ImageView.class);
    target.mIvExchange4 = Utils.findRequiredViewAsType(source, R.id.iv_exchange_4, "field 'mIvExchange4'", ImageView.class);
    target.mIvExchange5 = Utils.findRequiredViewAsType(source, R.id.iv_exchange_5, "field 'mIvExchange5'", ImageView.class);
    target.mIvExchange6 = Utils.findRequiredViewAsType(source, R.id.iv_exchange_6, "field 'mIvExchange6'", ImageView.class);
    target.mIvExchange7 = Utils.findRequiredViewAsType(source, R.id.iv_exchange_7, "field 'mIvExchange7'", ImageView.class);
    target.mIvExchange8 = Utils.findRequiredViewAsType(source, R.id.iv_exchange_8, "field 'mIvExchange8'", ImageView.class);
    target.mIvExchange9 = Utils.findRequiredViewAsType(source, R.id.iv_exchange_9, "field 'mIvExchange9'", ImageView.class);
    // Card counter n is read from tv_card_number_n; keeping field and id numbers in step is what
    // ties each counter to its card.
    target.mTvCardNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_card_number_1, "field 'mTvCardNumber1'", TextView.class);
    target.mTvCardNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_card_number_2, "field 'mTvCardNumber2'", TextView.class);
    target.mTvCardNumber3 = Utils.findRequiredViewAsType(source, R.id.tv_card_number_3, "field 'mTvCardNumber3'", TextView.class);
    target.mTvCardNumber4 = Utils.findRequiredViewAsType(source, R.id.tv_card_number_4, "field 'mTvCardNumber4'", TextView.class);
    target.mTvCardNumber5 = Utils.findRequiredViewAsType(source, R.id.tv_card_number_5, "field 'mTvCardNumber5'", TextView.class);
    target.mTvCardNumber6 = Utils.findRequiredViewAsType(source, R.id.tv_card_number_6, "field 'mTvCardNumber6'", TextView.class);
    target.mTvCardNumber7 = Utils.findRequiredViewAsType(source, R.id.tv_card_number_7, "field 'mTvCardNumber7'", TextView.class);
    target.mTvCardNumber8 = Utils.findRequiredViewAsType(source, R.id.tv_card_number_8, "field 'mTvCardNumber8'", TextView.class);
    target.mTvCardNumber9 = Utils.findRequiredViewAsType(source, R.id.tv_card_number_9, "field 'mTvCardNumber9'", TextView.class);
    target.mIvJigsaw1 = Utils.findRequiredViewAsType(source, R.id.iv_jigsaw_1, "field 'mIvJigsaw1'", ImageView.class);
    target.mIvJigsaw2 = Utils.findRequiredViewAsType(source, R.id.iv_jigsaw_2, "field 'mIvJigsaw2'", ImageView.class);
    target.mIvJigsaw3 = Utils.findRequiredViewAsType(source, R.id.iv_jigsaw_3, "field 'mIvJigsaw3'", ImageView.class);
    target.mIvJigsaw4 = Utils.findRequiredViewAsType(source, R.id.iv_jigsaw_4, "field 'mIvJigsaw4'", ImageView.class);
    target.mIvJigsaw5 = Utils.findRequiredViewAsType(source, R.id.iv_jigsaw_5, "field 'mIvJigsaw5'", ImageView.class);
    target.mIvJigsaw6 = Utils.findRequiredViewAsType(source, R.id.iv_jigsaw_6, "field 'mIvJigsaw6'", ImageView.class);
    target.mIvJigsaw7 = Utils.findRequiredViewAsType(source, R.id.iv_jigsaw_7, "field 'mIvJigsaw7'", ImageView.class);
    target.mIvJigsaw8 = Utils.findRequiredViewAsType(source, R.id.iv_jigsaw_8, "field 'mIvJigsaw8'", ImageView.class);
    target.mIvJigsaw9 = Utils.findRequiredViewAsType(source, R.id.iv_jigsaw_9, "field 'mIvJigsaw9'", ImageView.class);
    target.mTvUniversalNumber = Utils.findRequiredViewAsType(source, R.id.tv_universal_number, "field 'mTvUniversalNumber'", TextView.class);
    // The field name differs from its id: mTvSearch is bound from tv_roll and cast to the app's
    // AutoTextView, so the view at that id must be that class or a subclass.
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_roll, "field 'mTvSearch'", AutoTextView.class);
    // The video and sign task rows each bind a title, a reward text and a button text, all as
    // TextView.
    target.mTvTaskVideo = Utils.findRequiredViewAsType(source, R.id.tv_task_video, "field 'mTvTaskVideo'", TextView.class);
    target.mTvTaskVideoReward = Utils.findRequiredViewAsType(source, R.id.tv_task_video_reward, "field 'mTvTaskVideoReward'", TextView.class);
    target.mTvVideoButton = Utils.findRequiredViewAsType(source, R.id.tv_video_button, "field 'mTvVideoButton'", TextView.class);
    target.mTvTaskSign = Utils.findRequiredViewAsType(source, R.id.tv_task_sign, "field 'mTvTaskSign'", TextView.class);
    target.mTvSignButton = Utils.findRequiredViewAsType(source, R.id.tv_sign_button, "field 'mTvSignButton'", TextView.class);
    target.mTvTaskSignReward = Utils.findRequiredViewAsType(source, R.id.tv_task_sign_reward, "field 'mTvTaskSignReward'", TextView.class);
    target.mIvCharge = Utils.findRequiredViewAsType(source, R.id.iv_charge, "field 'mIvCharge'", ImageView.class);
    // progress is the one field without the m prefix; its quoted name only feeds the exception
    // message, so it must still match the field to point at the right place.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mTvChargeProgress = Utils.findRequiredViewAsType(source, R.id.tv_charge_progress, "field 'mTvChargeProgress'", TextView.class);
    // The last lookup; mIvOpenBox is also the last field cleared in unbind, so the two lists can
    // be checked against each other line by line.
    target.mIvOpenBox = Utils.findRequiredViewAsType(source, R.id.iv_open_box, "field 'mIvOpenBox'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectFragment target = this.target;
    // A second call throws rather than doing nothing; BaseFragment nulls its unbinder after the
    // first call, so its own path unbinds only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is released first, and the local copy is used for the clearing that follows.
    this.target = null;

    // Fields are cleared in the order they were bound; a field added to the constructor must also
    // be nulled here, or the fragment keeps a reference to a view from a destroyed layout.
    target.mNsRoot = null;
    target.mIvGuide1 = null;
    target.mIvGuide2 = null;
    target.mIvGuide3 = null;
    target.mIvReward = null;
    target.mViewGuide1 = null;
    target.mViewGuide2 = null;
    target.mViewGuide3 = null;
    target.mIvBack = null;
    target.mIvGiveUp = null;
    target.mIvCenter = null;
    target.mTvRemind = null;
    target.mIvBottom = null;
    target.mIvExchangeReward = null;
    target.mIvExchange = null;
    target.mIvExchange1 = null;
    target.mIvExchange2 = null;
    target.mIvExchange3 = null;
    target.mIvExchange4 = null;
    target.mIvExchange5 = null;
    target.mIvExchange6 = null;
    target.mIvExchange7 = null;
    target.mIvExchange8 = null;
    target.mIvExchange9 = null;
    target.mTvCardNumber1 = null;
    target.mTvCardNumber2 = null;
    target.mTvCardNumber3 = null;
    target.mTvCardNumber4 = null;
    target.mTvCardNumber5 = null;
    target.mTvCardNumber6 = null;
    target.mTvCardNumber7 = null;
    target.mTvCardNumber8 = null;
    target.mTvCardNumber9 = null;
    target.mIvJigsaw1 = null;
    target.mIvJigsaw2 = null;
    target.mIvJigsaw3 = null;
    target.mIvJigsaw4 = null;
    target.mIvJigsaw5 = null;
    target.mIvJigsaw6 = null;
    target.mIvJigsaw7 = null;
    target.mIvJigsaw8 = null;
    target.mIvJigsaw9 = null;
    target.mTvUniversalNumber = null;
    target.mTvSearch = null;
    target.mTvTaskVideo = null;
    target.mTvTaskVideoReward = null;
    target.mTvVideoButton = null;
    target.mTvTaskSign = null;
    target.mTvSignButton = null;
    target.mTvTaskSignReward = null;
    target.mIvCharge = null;
    target.progress = null;
    target.mTvChargeProgress = null;
    target.mIvOpenBox = null;
  }
}
