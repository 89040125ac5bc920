package com.galsarel.fuxiaotu.entry;

import java.util.List;

/**
 * The ecpm of the latest reward videos, stored as JSON under "VideoRewardBean".
 */
public class VideoRewardBean {
    public List<Integer> rewardList;

    public List<Integer> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<Integer> rewardList) {
        this.rewardList = rewardList;
    }
}
