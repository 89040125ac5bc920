package com.galsarel.fuxiaotu.entry;

/**
 * How far the user is from the next withdrawal, for red packets and for gold. A shortage of "0"
 * means the amount can be withdrawn now. Stored as JSON under "ProcessBean".
 */
public class ProcessBean {
    public String redPacketGoldShortage;
    public String redPacketShortageValue;
    public String redPacketAvailableForWithdrawal;
    public String goldShortage;
    public String availableForWithdrawal;
    public int withdrawalProgress;

    public String getRedPacketGoldShortage() {
        return redPacketGoldShortage;
    }

    public String getRedPacketShortageValue() {
        return redPacketShortageValue;
    }

    public String getRedPacketAvailableForWithdrawal() {
        return redPacketAvailableForWithdrawal;
    }

    public String getGoldShortage() {
        return goldShortage;
    }

    public String getAvailableForWithdrawal() {
        return availableForWithdrawal;
    }

    public int getWithdrawalProgress() {
        return withdrawalProgress;
    }
}
