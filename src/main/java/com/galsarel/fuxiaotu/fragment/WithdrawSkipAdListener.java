/*
 * Handles the close of the rewarded ad started by WithdrawSkipClickListener for the difficulty
 * task. Each rewarded close adds one to fragment.completedTaskCount and shows the new count
 * against difficultiesTimes in the click listener's count view. Reaching the target stores
 * firstShowSuper and hands off to WithdrawFragment.onDifficultyTasksCompleted.
 */
package com.galsarel.fuxiaotu.fragment;

import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;

public class WithdrawSkipAdListener implements AdManager.AdCallback {
    public final WithdrawSkipClickListener clickListener;

    public WithdrawSkipAdListener(WithdrawSkipClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A failed load does nothing: no toast and no change to the count.
     */
    @Override
    public void onFailed() {
    }

    @Override
    public void onClose(String type, String errorMsg) {
        //更新进度
        WithdrawFragment fragment = clickListener.fragment;
        // adRewarded is set true only by onReward, and the click handler resets it before
        // loading, so only a rewarded view counts.
        if (fragment.adRewarded) {
            // The count lives on the fragment, so progress carries over even though each click
            // creates a new listener.
            fragment.completedTaskCount++;
            // With difficultiesTimes 3 and the count now at 2, the view shows (2/3).
            clickListener.countView.setText("("
                    + fragment.completedTaskCount + "/"
                    + fragment.difficultiesTimes + ")");
            // Using >= rather than == means a count already past the target still completes.
            if (fragment.completedTaskCount >= fragment.difficultiesTimes) {
                SpUtils.put("firstShowSuper", true);
                WithdrawFragment.onDifficultyTasksCompleted(fragment);
            }
        } else {
            ToastUtils.showToast("观看完整广告才能继续提现进度哦");
        }
    }

    @Override
    public void onReward() {
        // Sets the flag that onClose checks; the click handler cleared it before loading the ad.
        clickListener.fragment.adRewarded = true;
    }
}
