/*
 * Mutable reward record. A JSON mapper can fill its public fields, or code can fill it by hand
 * through the setters, and readers use the getters. Its last three fields have the same names as
 * in ProcessBean, so one reward answer also carries the withdrawal state.
 */
package com.galsarel.fuxiaotu.entry;

/**
 * The reward of a reported action, as returned by the server or built locally for a reward dialog.
 */
public class ReportBean {
    /**
     * A plain string rather than an enum, so any action name is kept unchanged.
     */
    public String actionType;
    /**
     * The counts are ints and redPacketValue is a double. In a record built locally, any of these
     * whose setter is never called reads as 0.
     */
    public int goldNum;
    public int redPacketNum;
    public double redPacketValue;
    public int piggyNum;
    /**
     * Kept as strings, as in ProcessBean, and null when the server leaves them out.
     */
    public String availableForWithdrawal;
    public String goldShortage;
    public int withdrawalProgress;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public int getRedPacketNum() {
        return redPacketNum;
    }

    public void setRedPacketNum(int redPacketNum) {
        this.redPacketNum = redPacketNum;
    }

    public double getRedPacketValue() {
        return redPacketValue;
    }

    public void setRedPacketValue(double redPacketValue) {
        this.redPacketValue = redPacketValue;
    }

    public int getPiggyNum() {
        return piggyNum;
    }

    public void setPiggyNum(int piggyNum) {
        this.piggyNum = piggyNum;
    }

    public String getAvailableForWithdrawal() {
        return availableForWithdrawal;
    }

    public void setAvailableForWithdrawal(String availableForWithdrawal) {
        this.availableForWithdrawal = availableForWithdrawal;
    }

    public String getGoldShortage() {
        return goldShortage;
    }

    public void setGoldShortage(String goldShortage) {
        this.goldShortage = goldShortage;
    }

    public int getWithdrawalProgress() {
        return withdrawalProgress;
    }

    public void setWithdrawalProgress(int withdrawalProgress) {
        this.withdrawalProgress = withdrawalProgress;
    }
}
