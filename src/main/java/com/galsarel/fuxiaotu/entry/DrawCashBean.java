package com.galsarel.fuxiaotu.entry;

import java.util.List;

/**
 * The cash lottery: today's draws, the prizes, and the videos watched (video) of those needed
 * (needVideo) for a draw.
 */
public class DrawCashBean {
    public int todayLotteryCount;
    public List<RewardItem> rewardItems;
    public int needVideo;
    public int video;

    public int getTodayLotteryCount() {
        return todayLotteryCount;
    }

    public List<RewardItem> getRewardItems() {
        return rewardItems;
    }

    public int getNeedVideo() {
        return needVideo;
    }

    public int getVideo() {
        return video;
    }

    public void setVideo(int video) {
        this.video = video;
    }

    /**
     * One prize; its id matches DrawPhoneBean.getId() of the drawn prize.
     */
    public static class RewardItem {
        public int id;

        public int getId() {
            return id;
        }
    }
}
