package com.galsarel.fuxiaotu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsarel.fuxiaotu.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binds all AnswerFragment views. Every id below must exist in the inflated layout with the stated
 * type, or binding throws. The field list in unbind must match this constructor one for one.
 */
public class AnswerFragment_ViewBinding implements Unbinder {
    public AnswerFragment target;

    @UiThread
    public AnswerFragment_ViewBinding(AnswerFragment 目标, View source) {
        this.target = 目标;

        // Lookup order does not matter; each call is independent and fails on its own id.
        目标.svgImage = Utils.findRequiredViewAsType(source, R.id.svg_image, "field 'svgImage'", SVGAImageView.class);
        目标.svgGuide1 = Utils.findRequiredViewAsType(source, R.id.svg_guide_1, "field 'svgGuide1'", SVGAImageView.class);
        目标.svgGuide2 = Utils.findRequiredViewAsType(source, R.id.svg_guide_2, "field 'svgGuide2'", SVGAImageView.class);
        目标.svgAnswer1 = Utils.findRequiredViewAsType(source, R.id.svg_answer_1, "field 'svgAnswer1'", SVGAImageView.class);
        目标.svgAnswer2 = Utils.findRequiredViewAsType(source, R.id.svg_answer_2, "field 'svgAnswer2'", SVGAImageView.class);
        目标.mIvRole = Utils.findRequiredViewAsType(source, R.id.iv_role, "field 'mIvRole'", ImageView.class);
        目标.mIvAnswer1 = Utils.findRequiredViewAsType(source, R.id.iv_answer_1, "field 'mIvAnswer1'", ImageView.class);
        目标.mIvAnswer2 = Utils.findRequiredViewAsType(source, R.id.iv_answer_2, "field 'mIvAnswer2'", ImageView.class);
        目标.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
        目标.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
        目标.mTvAnswer1 = Utils.findRequiredViewAsType(source, R.id.tv_answer_1, "field 'mTvAnswer1'", TextView.class);
        目标.mTvAnswer2 = Utils.findRequiredViewAsType(source, R.id.tv_answer_2, "field 'mTvAnswer2'", TextView.class);
        目标.mIvAnswerStatus1 = Utils.findRequiredViewAsType(source, R.id.iv_answer_status_1, "field 'mIvAnswerStatus1'", ImageView.class);
        目标.mIvAnswerStatus2 = Utils.findRequiredViewAsType(source, R.id.iv_answer_status_2, "field 'mIvAnswerStatus2'", ImageView.class);
        目标.mLlRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'mLlRight'", LinearLayout.class);
        目标.mLlError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLlError'", LinearLayout.class);
        目标.mTvCountdownRight = Utils.findRequiredViewAsType(source, R.id.tv_countdown_right, "field 'mTvCountdownRight'", TextView.class);
        目标.mTvCountdownError = Utils.findRequiredViewAsType(source, R.id.tv_countdown_error, "field 'mTvCountdownError'", TextView.class);
        目标.mLlCountDownError = Utils.findRequiredViewAsType(source, R.id.ll_countdown_error, "field 'mLlCountDownError'", LinearLayout.class);
        目标.mLlCountDownRight = Utils.findRequiredViewAsType(source, R.id.ll_countdown_right, "field 'mLlCountDownRight'", LinearLayout.class);
        // The id names and field names differ here: tv_double_answer_1_packet feeds
        // mTvDoublePacket1. Renaming either side means changing this line.
        目标.mTvDoublePacket1 = Utils.findRequiredViewAsType(source, R.id.tv_double_answer_1_packet, "field 'mTvDoublePacket1'", TextView.class);
        目标.mTvDoublePacket2 = Utils.findRequiredViewAsType(source, R.id.tv_double_answer_2_packet, "field 'mTvDoublePacket2'", TextView.class);
        目标.mTvDoubleCoins1 = Utils.findRequiredViewAsType(source, R.id.tv_double_answer_1_coins, "field 'mTvDoubleCoins1'", TextView.class);
        目标.mTvDoubleCoins2 = Utils.findRequiredViewAsType(source, R.id.tv_double_answer_2_coins, "field 'mTvDoubleCoins2'", TextView.class);
        目标.mIvFloat1 = Utils.findRequiredViewAsType(source, R.id.iv_float_1, "field 'mIvFloat1'", ImageView.class);
        目标.mIvFloat2 = Utils.findRequiredViewAsType(source, R.id.iv_float_2, "field 'mIvFloat2'", ImageView.class);
        // The id tv_benefit_right binds to mTvBenefit, which has no "right" in its name.
        目标.mTvBenefit = Utils.findRequiredViewAsType(source, R.id.tv_benefit_right, "field 'mTvBenefit'", TextView.class);
        目标.mIvSingle = Utils.findRequiredViewAsType(source, R.id.iv_single, "field 'mIvSingle'", ImageView.class);
        目标.mIvTen = Utils.findRequiredViewAsType(source, R.id.iv_ten, "field 'mIvTen'", ImageView.class);
        目标.mIvHundred = Utils.findRequiredViewAsType(source, R.id.iv_hundred, "field 'mIvHundred'", ImageView.class);
        目标.mIvThousand = Utils.findRequiredViewAsType(source, R.id.iv_thousand, "field 'mIvThousand'", ImageView.class);
        目标.mClContinuousRight = Utils.findRequiredViewAsType(source, R.id.cl_continuous_right, "field 'mClContinuousRight'", ConstraintLayout.class);
        目标.mClContinuousError = Utils.findRequiredViewAsType(source, R.id.cl_continuous_error, "field 'mClContinuousError'", ConstraintLayout.class);
        目标.mIvFindAnswer = Utils.findRequiredViewAsType(source, R.id.iv_find_answer, "field 'mIvFindAnswer'", ImageView.class);
        目标.mIvWithdrawPacket = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_packet, "field 'mIvWithdrawPacket'", ImageView.class);
        目标.mIvWithdrawCoins = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_coins, "field 'mIvWithdrawCoins'", ImageView.class);
        // The id tv_packet_number binds to mTvRedPocket; search by id, not field name, when
        // editing the layout.
        目标.mTvRedPocket = Utils.findRequiredViewAsType(source, R.id.tv_packet_number, "field 'mTvRedPocket'", TextView.class);
        目标.mTvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins_number, "field 'mTvCoins'", TextView.class);
        目标.mTvPocketTips = Utils.findRequiredViewAsType(source, R.id.tv_pocket_tips, "field 'mTvPocketTips'", TextView.class);
        目标.mTvCoinsTips = Utils.findRequiredViewAsType(source, R.id.tv_coins_tips, "field 'mTvCoinsTips'", TextView.class);
        目标.mTvDoubleReward = Utils.findRequiredViewAsType(source, R.id.tv_double_reward, "field 'mTvDoubleReward'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copy to a local first so the field can be cleared before the views are released.
        AnswerFragment target = this.target;
        // Guards against a repeat unbind, which would otherwise null fields that may be bound
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here. A field added above but left out
        // here would keep its view alive after unbind.
        target.svgImage = null;
        target.svgGuide1 = null;
        target.svgGuide2 = null;
        target.svgAnswer1 = null;
        target.svgAnswer2 = null;
        target.mIvRole = null;
        target.mIvAnswer1 = null;
        target.mIvAnswer2 = null;
        target.mTvQuestion = null;
        target.mTvLevel = null;
        target.mTvAnswer1 = null;
        target.mTvAnswer2 = null;
        target.mIvAnswerStatus1 = null;
        target.mIvAnswerStatus2 = null;
        target.mLlRight = null;
        target.mLlError = null;
        target.mTvCountdownRight = null;
        target.mTvCountdownError = null;
        target.mLlCountDownError = null;
        target.mLlCountDownRight = null;
        target.mTvDoublePacket1 = null;
        target.mTvDoublePacket2 = null;
        target.mTvDoubleCoins1 = null;
        target.mTvDoubleCoins2 = null;
        target.mIvFloat1 = null;
        target.mIvFloat2 = null;
        target.mTvBenefit = null;
        target.mIvSingle = null;
        target.mIvTen = null;
        target.mIvHundred = null;
        target.mIvThousand = null;
        target.mClContinuousRight = null;
        target.mClContinuousError = null;
        target.mIvFindAnswer = null;
        target.mIvWithdrawPacket = null;
        target.mIvWithdrawCoins = null;
        target.mTvRedPocket = null;
        target.mTvCoins = null;
        target.mTvPocketTips = null;
        target.mTvCoinsTips = null;
        target.mTvDoubleReward = null;
    }
}
