/*
 * Looks up each of AnswerFragment's view fields in the given root by id, casting each to its
 * declared type, and sets them all back to null in unbind. The constructor and unbind list the
 * same fields in the same order. A field added to one list needs a matching line in the other;
 * otherwise it either keeps its view after unbind or is never filled by binding. Binding stops at
 * the first missing or mistyped view, and unbind may run only once per instance.
 */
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

public class AnswerFragment_ViewBinding implements Unbinder {
    public AnswerFragment target;

    @UiThread
    public AnswerFragment_ViewBinding(AnswerFragment target, View source) {
        // The target is kept so unbind can reach the same fragment; it is the only state this
        // class holds.
        this.target = target;

        // The first five fields are SVGAImageView instances from the svgaplayer library; a view of
        // any other type under these ids makes binding fail.
        target.svgImage = Utils.findRequiredViewAsType(source, R.id.svg_image, "field 'svgImage'", SVGAImageView.class);
        target.svgGuide1 = Utils.findRequiredViewAsType(source, R.id.svg_guide_1, "field 'svgGuide1'", SVGAImageView.class);
        target.svgGuide2 = Utils.findRequiredViewAsType(source, R.id.svg_guide_2, "field 'svgGuide2'", SVGAImageView.class);
        target.svgAnswer1 = Utils.findRequiredViewAsType(source, R.id.svg_answer_1, "field 'svgAnswer1'", SVGAImageView.class);
        target.svgAnswer2 = Utils.findRequiredViewAsType(source, R.id.svg_answer_2, "field 'svgAnswer2'", SVGAImageView.class);
        // The role image and the pair of answer images follow, with suffixes 1 and 2 matching the
        // ids iv_answer_1 and iv_answer_2.
        target.mIvRole = Utils.findRequiredViewAsType(source, R.id.iv_role, "field 'mIvRole'", ImageView.class);
        target.mIvAnswer1 = Utils.findRequiredViewAsType(source, R.id.iv_answer_1, "field 'mIvAnswer1'", ImageView.class);
        target.mIvAnswer2 = Utils.findRequiredViewAsType(source, R.id.iv_answer_2, "field 'mIvAnswer2'", ImageView.class);
        // These are the question, level and answer text views; each answer text shares its number
        // with the answer image above.
        target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
        target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
        target.mTvAnswer1 = Utils.findRequiredViewAsType(source, R.id.tv_answer_1, "field 'mTvAnswer1'", TextView.class);
        target.mTvAnswer2 = Utils.findRequiredViewAsType(source, R.id.tv_answer_2, "field 'mTvAnswer2'", TextView.class);
        // Per-answer status images, numbered 1 and 2 like the answers.
        target.mIvAnswerStatus1 = Utils.findRequiredViewAsType(source, R.id.iv_answer_status_1, "field 'mIvAnswerStatus1'", ImageView.class);
        target.mIvAnswerStatus2 = Utils.findRequiredViewAsType(source, R.id.iv_answer_status_2, "field 'mIvAnswerStatus2'", ImageView.class);
        // ll_right and ll_error are separate containers, bound to mLlRight and mLlError.
        target.mLlRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'mLlRight'", LinearLayout.class);
        target.mLlError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLlError'", LinearLayout.class);
        // The countdown text views are bound before their containers. The container ids are
        // spelled countdown while the fields use CountDown, so search by id when renaming.
        target.mTvCountdownRight = Utils.findRequiredViewAsType(source, R.id.tv_countdown_right, "field 'mTvCountdownRight'", TextView.class);
        target.mTvCountdownError = Utils.findRequiredViewAsType(source, R.id.tv_countdown_error, "field 'mTvCountdownError'", TextView.class);
        target.mLlCountDownError = Utils.findRequiredViewAsType(source, R.id.ll_countdown_error, "field 'mLlCountDownError'", LinearLayout.class);
        target.mLlCountDownRight = Utils.findRequiredViewAsType(source, R.id.ll_countdown_right, "field 'mLlCountDownRight'", LinearLayout.class);
        // These field names do not repeat the id: tv_double_answer_1_packet fills mTvDoublePacket1
        // and tv_double_answer_1_coins fills mTvDoubleCoins1, and the 2 ids fill the 2 fields.
        target.mTvDoublePacket1 = Utils.findRequiredViewAsType(source, R.id.tv_double_answer_1_packet, "field 'mTvDoublePacket1'", TextView.class);
        target.mTvDoublePacket2 = Utils.findRequiredViewAsType(source, R.id.tv_double_answer_2_packet, "field 'mTvDoublePacket2'", TextView.class);
        target.mTvDoubleCoins1 = Utils.findRequiredViewAsType(source, R.id.tv_double_answer_1_coins, "field 'mTvDoubleCoins1'", TextView.class);
        target.mTvDoubleCoins2 = Utils.findRequiredViewAsType(source, R.id.tv_double_answer_2_coins, "field 'mTvDoubleCoins2'", TextView.class);
        // Two floating images, numbered like the answers.
        target.mIvFloat1 = Utils.findRequiredViewAsType(source, R.id.iv_float_1, "field 'mIvFloat1'", ImageView.class);
        target.mIvFloat2 = Utils.findRequiredViewAsType(source, R.id.iv_float_2, "field 'mIvFloat2'", ImageView.class);
        // The id tv_benefit_right is bound to mTvBenefit, so the right suffix appears only in the
        // id.
        target.mTvBenefit = Utils.findRequiredViewAsType(source, R.id.tv_benefit_right, "field 'mTvBenefit'", TextView.class);
        // Four separate image views under the ids iv_single, iv_ten, iv_hundred and iv_thousand,
        // one field for each id.
        target.mIvSingle = Utils.findRequiredViewAsType(source, R.id.iv_single, "field 'mIvSingle'", ImageView.class);
        target.mIvTen = Utils.findRequiredViewAsType(source, R.id.iv_ten, "field 'mIvTen'", ImageView.class);
        target.mIvHundred = Utils.findRequiredViewAsType(source, R.id.iv_hundred, "field 'mIvHundred'", ImageView.class);
        target.mIvThousand = Utils.findRequiredViewAsType(source, R.id.iv_thousand, "field 'mIvThousand'", ImageView.class);
        // Two ConstraintLayout containers; their fields in the fragment must accept a
        // ConstraintLayout for these assignments to compile.
        target.mClContinuousRight = Utils.findRequiredViewAsType(source, R.id.cl_continuous_right, "field 'mClContinuousRight'", ConstraintLayout.class);
        target.mClContinuousError = Utils.findRequiredViewAsType(source, R.id.cl_continuous_error, "field 'mClContinuousError'", ConstraintLayout.class);
        // Image views under the ids iv_find_answer, iv_withdraw_packet and iv_withdraw_coins.
        target.mIvFindAnswer = Utils.findRequiredViewAsType(source, R.id.iv_find_answer, "field 'mIvFindAnswer'", ImageView.class);
        target.mIvWithdrawPacket = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_packet, "field 'mIvWithdrawPacket'", ImageView.class);
        target.mIvWithdrawCoins = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_coins, "field 'mIvWithdrawCoins'", ImageView.class);
        // tv_packet_number fills mTvRedPocket and tv_coins_number fills mTvCoins, so the field
        // names and ids differ here.
        target.mTvRedPocket = Utils.findRequiredViewAsType(source, R.id.tv_packet_number, "field 'mTvRedPocket'", TextView.class);
        target.mTvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins_number, "field 'mTvCoins'", TextView.class);
        // Tip texts for the pocket and coins counts come next, followed by the double-reward text,
        // which is the last view bound.
        target.mTvPocketTips = Utils.findRequiredViewAsType(source, R.id.tv_pocket_tips, "field 'mTvPocketTips'", TextView.class);
        target.mTvCoinsTips = Utils.findRequiredViewAsType(source, R.id.tv_coins_tips, "field 'mTvCoinsTips'", TextView.class);
        target.mTvDoubleReward = Utils.findRequiredViewAsType(source, R.id.tv_double_reward, "field 'mTvDoubleReward'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerFragment target = this.target;
        // Guards against a second unbind: target is already null after the first call, so this
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target before the fields means the binding no longer references the
        // fragment, while the local copy is still used below.
        this.target = null;

        // Every bound field is reset to null in constructor order, so the fragment keeps no
        // references to the views it was given.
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
        // Last field cleared; after this the fragment holds none of the bound views.
        target.mTvDoubleReward = null;
    }
}
