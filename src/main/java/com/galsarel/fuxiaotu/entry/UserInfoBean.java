/*
 * Snapshot of the user's account, parsed as a whole. Each balance comes as a total plus a matching
 * Value string. valueFlag is the only field with a setter, so it is the one field that can be
 * changed through a method after parsing.
 */
package com.galsarel.fuxiaotu.entry;

/**
 * The user's account and balances, stored as JSON under "UserInfo". Amounts come as strings.
 */
public class UserInfoBean {
    public String wxAvatarImg;
    public String wxNikeName;
    public String wechatAccount;
    public String aliAccount;
    /**
     * Totals and their Value counterparts are strings, so arithmetic needs parsing first, and each
     * may be null when its key is absent.
     */
    public String goldCoinTotal;
    public String goldCoinTotalValue;
    public String redPackTotal;
    public String redPackTotalValue;
    /**
     * The only count sent as an int, so it reads 0 rather than null when missing.
     */
    public int enablePiggyNum;
    public String enablePiggyValue;
    public String piggyBankTotal;
    public String piggyBankTotalValue;
    /**
     * Defaults to 0 when the key is absent, which the getter's scale reads as a high-value user. A
     * missing key therefore cannot be told apart from a real 0.
     */
    public int valueFlag;

    public String getWxAvatarImg() {
        return wxAvatarImg;
    }

    public String getWxNikeName() {
        return wxNikeName;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public String getGoldCoinTotal() {
        return goldCoinTotal;
    }

    public String getGoldCoinTotalValue() {
        return goldCoinTotalValue;
    }

    public String getRedPackTotal() {
        return redPackTotal;
    }

    public String getRedPackTotalValue() {
        return redPackTotalValue;
    }

    public int getEnablePiggyNum() {
        return enablePiggyNum;
    }

    public String getEnablePiggyValue() {
        return enablePiggyValue;
    }

    public String getPiggyBankTotal() {
        return piggyBankTotal;
    }

    public String getPiggyBankTotalValue() {
        return piggyBankTotalValue;
    }

    /**
     * 0 marks a high-value user, 1 a low-value one, 2 an ordinary one.
     */
    public int getValueFlag() {
        return valueFlag;
    }

    public void setValueFlag(int valueFlag) {
        this.valueFlag = valueFlag;
    }
}
