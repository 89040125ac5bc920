package com.galsarel.fuxiaotu.entry;

/**
 * The current withdrawal task: actionNum of needNum withdrawals done, counted from the start of the
 * task list (preNeedNum is where this task begins). rewardType 1 is gold, 2 red packets, 7 cash.
 */
public class WithdrawTaskBean {
    public String redemptionTaskCode;
    public Integer needNum;
    public Integer preNeedNum;
    public Integer actionNum;
    public Integer rewardType;
    public String rewardValue;
    public int rewardDistributeFlag;

    public String getRedemptionTaskCode() {
        return redemptionTaskCode;
    }

    public Integer getNeedNum() {
        return needNum;
    }

    public void setNeedNum(Integer needNum) {
        this.needNum = needNum;
    }

    public Integer getPreNeedNum() {
        return preNeedNum;
    }

    public Integer getActionNum() {
        return actionNum;
    }

    public void setActionNum(Integer actionNum) {
        this.actionNum = actionNum;
    }

    public Integer getRewardType() {
        return rewardType;
    }

    public String getRewardValue() {
        return rewardValue;
    }

    public int getRewardDistributeFlag() {
        return rewardDistributeFlag;
    }
}
