/*
 * Wires a WithdrawFragment to its layout. The constructor looks up 48 views under a given root by
 * resource id and stores each one, cast to its widget type, in a field of the fragment. unbind
 * clears those same fields again. The two calls form a pair: construct once the fragment's view
 * exists, then call unbind once when that view goes away, after which the fragment's view fields
 * are null and this binding cannot be used again. Every lookup is required, so a layout that lacks
 * any of these ids, or holds a different widget type at one, fails at construction instead of
 * leaving a null field.
 */
package com.galsarel.fuxiaotu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.ui.AutoTextView;

/**
 * Implementing Butterknife's Unbinder means whoever holds this object only needs unbind() to
 * release the views, without knowing the fragment's fields.
 */
public class WithdrawFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is non-null from construction until unbind, and a null value is
     * what marks the bindings as cleared.
     */
    public WithdrawFragment target;

    /**
     * Must run on the main thread because every lookup touches the view hierarchy. source is the
     * root view whose descendants carry these ids.
     */
    @UiThread
    public WithdrawFragment_ViewBinding(WithdrawFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType finds the view by id under source and casts it to the given
        // class. If the id is absent, or the view there is of another type, it throws
        // IllegalStateException, and the quoted field text is what that message names.
        target.mRvCoins = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rv_coins, "field 'mRvCoins'", RecyclerView.class);
        target.mTvCondition = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'mTvCondition'", TextView.class);
        target.mPgCoins = (ProgressBar) Utils.findRequiredViewAsType(source, R.id.pg_coins, "field 'mPgCoins'", ProgressBar.class);
        target.mTvCoinsProgress = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_coins_progress, "field 'mTvCoinsProgress'", TextView.class);
        target.mIvCoinsWatchAd = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_watch_ad, "field 'mIvCoinsWatchAd'", ImageView.class);
        target.mIvCoinsWithdraw = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_coins_withdraw, "field 'mIvCoinsWithdraw'", ImageView.class);
        target.mTvCoinsTotal = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_coins_total, "field 'mTvCoinsTotal'", TextView.class);
        target.mTvCoinsValue = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_coins_value, "field 'mTvCoinsValue'", TextView.class);
        // Field names and ids do not always agree, as here with tv_red_pocket and earlier with
        // iv_watch_ad. When editing the layout, match on the id in each call, not on the field
        // name.
        target.mTvRedPacket = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_red_pocket, "field 'mTvRedPacket'", TextView.class);
        target.mIvPacketWatchAd = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_pocket_watch_ad, "field 'mIvPacketWatchAd'", ImageView.class);
        target.mIvPocketWithdraw = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_pocket_withdraw, "field 'mIvPocketWithdraw'", ImageView.class);
        // llCoinsCondition is cast to ConstraintLayout, so the view at cl_condition_coins must be
        // a ConstraintLayout or a subclass of it.
        target.llCoinsCondition = (ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.cl_condition_coins, "field 'llCoinsCondition'", ConstraintLayout.class);
        target.mRvPocket = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rv_pocket, "field 'mRvPocket'", RecyclerView.class);
        target.mTvPacketConditionMax = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_pocket_condition_max, "field 'mTvPacketConditionMax'", TextView.class);
        target.mTvPacketConditionNow = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_pocket_condition_now, "field 'mTvPacketConditionNow'", TextView.class);
        target.mTvPocketProgress = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_pocket_progress, "field 'mTvPocketProgress'", TextView.class);
        target.mPgPocket = (ProgressBar) Utils.findRequiredViewAsType(source, R.id.pg_pocket, "field 'mPgPocket'", ProgressBar.class);
        // The guide views (dialog image, direction image, inner and outer containers) are required
        // like all the rest, so they must exist in the layout even when no guide is shown.
        target.mIvGuideDialog = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_guide_dialog, "field 'mIvGuideDialog'", ImageView.class);
        target.mIvGuideDir = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_guide_dir, "field 'mIvGuideDir'", ImageView.class);
        target.mClGuideInside = (ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.cl_guide_inside, "field 'mClGuideInside'", ConstraintLayout.class);
        target.mClGuideOutside = (ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.cl_guide_outside, "field 'mClGuideOutside'", ConstraintLayout.class);
        // Nickname, avatar and settings icon are bound here; a missing one fails construction just
        // like the withdraw widgets.
        target.mTvNickName = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
        target.mIvHead = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        target.mIvSetting = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
        target.mTvPocketConditionTips = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_pocket_condition_tips, "field 'mTvPocketConditionTips'", TextView.class);
        target.mTvRuleContent = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_rule_content, "field 'mTvRuleContent'", TextView.class);
        target.mIvRecord = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
        target.mTvWithdrawSign = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_withdraw_sign, "field 'mTvWithdrawSign'", TextView.class);
        target.mTvWithdrawPocketTips = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_withdraw_pocket_tips, "field 'mTvWithdrawPocketTips'", TextView.class);
        target.mIvSuggestion = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_suggestion, "field 'mIvSuggestion'", ImageView.class);
        target.mClRoll = (ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.cl_roll, "field 'mClRoll'", ConstraintLayout.class);
        // mTvRoll is cast to the app's own AutoTextView class, so the layout must declare that
        // view type at tv_roll; a plain TextView there fails the cast check.
        target.mTvRoll = (AutoTextView) Utils.findRequiredViewAsType(source, R.id.tv_roll, "field 'mTvRoll'", AutoTextView.class);
        target.mNlRoot = (NestedScrollView) Utils.findRequiredViewAsType(source, R.id.nl_root, "field 'mNlRoot'", NestedScrollView.class);
        // The withdraw-task group is bound together: progress text, reward text, progress bar and
        // its container.
        target.mTvWithdrawTaskProgress = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_withdraw_task_progress, "field 'mTvWithdrawTaskProgress'", TextView.class);
        target.mtvWithdrawTaskReward = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_withdraw_task_reward, "field 'mtvWithdrawTaskReward'", TextView.class);
        target.mPgWithdrawTask = (ProgressBar) Utils.findRequiredViewAsType(source, R.id.pg_withdraw_task, "field 'mPgWithdrawTask'", ProgressBar.class);
        target.mClWithdrawTask = (ConstraintLayout) Utils.findRequiredViewAsType(source, R.id.cl_withdraw_task, "field 'mClWithdrawTask'", ConstraintLayout.class);
        target.mIvRewardType = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_reward_type, "field 'mIvRewardType'", ImageView.class);
        target.mTvRewardNumber = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_reward_number, "field 'mTvRewardNumber'", TextView.class);
        target.mIvRewardWechat = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_reward_wechat, "field 'mIvRewardWechat'", ImageView.class);
        target.mTvRewardWechatNumber = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_reward_wechat_number, "field 'mTvRewardWechatNumber'", TextView.class);
        target.mLlRewardWechatNumber = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_reward_wechat, "field 'mLlRewardWechatNumber'", LinearLayout.class);
        target.mTvWithdrawProgress = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_withdraw_progress, "field 'mTvWithdrawProgress'", TextView.class);
        // The five floating images each need their own id, iv_float_1 to iv_float_5, and each goes
        // to a separate field, mIvFloat1 to mIvFloat5.
        target.mIvFloat1 = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_float_1, "field 'mIvFloat1'", ImageView.class);
        target.mIvFloat2 = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_float_2, "field 'mIvFloat2'", ImageView.class);
        target.mIvFloat3 = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_float_3, "field 'mIvFloat3'", ImageView.class);
        target.mIvFloat4 = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_float_4, "field 'mIvFloat4'", ImageView.class);
        target.mIvFloat5 = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_float_5, "field 'mIvFloat5'", ImageView.class);
    }

    /**
     * Clears every binding the constructor made, so the fragment's fields no longer point at views
     * of the old hierarchy. CallSuper asks lint to check that a subclass overriding unbind still
     * calls this version.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        WithdrawFragment target = this.target;
        // A second call throws instead of silently doing nothing, because the first call already
        // set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is copied to a local before this.target is nulled. The local still reaches the
        // fragment for the clearing below, while the binding itself already counts as cleared.
        this.target = null;
        // Each of the 48 fields set in the constructor is nulled here in the same order. A field
        // added to the constructor needs a matching line here, or the fragment keeps that view
        // after unbinding.
        target.mRvCoins = null;
        target.mTvCondition = null;
        target.mPgCoins = null;
        target.mTvCoinsProgress = null;
        target.mIvCoinsWatchAd = null;
        target.mIvCoinsWithdraw = null;
        target.mTvCoinsTotal = null;
        target.mTvCoinsValue = null;
        target.mTvRedPacket = null;
        target.mIvPacketWatchAd = null;
        target.mIvPocketWithdraw = null;
        target.llCoinsCondition = null;
        target.mRvPocket = null;
        target.mTvPacketConditionMax = null;
        target.mTvPacketConditionNow = null;
        target.mTvPocketProgress = null;
        target.mPgPocket = null;
        target.mIvGuideDialog = null;
        target.mIvGuideDir = null;
        target.mClGuideInside = null;
        target.mClGuideOutside = null;
        target.mTvNickName = null;
        target.mIvHead = null;
        target.mIvSetting = null;
        target.mTvPocketConditionTips = null;
        target.mTvRuleContent = null;
        target.mIvRecord = null;
        target.mTvWithdrawSign = null;
        target.mTvWithdrawPocketTips = null;
        target.mIvSuggestion = null;
        target.mClRoll = null;
        target.mTvRoll = null;
        target.mNlRoot = null;
        target.mTvWithdrawTaskProgress = null;
        target.mtvWithdrawTaskReward = null;
        target.mPgWithdrawTask = null;
        target.mClWithdrawTask = null;
        target.mIvRewardType = null;
        target.mTvRewardNumber = null;
        target.mIvRewardWechat = null;
        target.mTvRewardWechatNumber = null;
        target.mLlRewardWechatNumber = null;
        target.mTvWithdrawProgress = null;
        target.mIvFloat1 = null;
        target.mIvFloat2 = null;
        target.mIvFloat3 = null;
        target.mIvFloat4 = null;
        target.mIvFloat5 = null;
    }
}
