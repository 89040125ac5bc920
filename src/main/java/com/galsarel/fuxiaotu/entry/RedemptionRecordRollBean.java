package com.galsarel.fuxiaotu.entry;

/**
 * One withdrawal record for the scrolling notice. The server's records carry userName and
 * actualAmount; the own withdrawal notice is built locally with the setters.
 */
public class RedemptionRecordRollBean {
    public String userName;
    public String actualAmount;
    public String wxAvatarImg;
    public String tips;
    public String amount;
    public int showTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setWxAvatarImg(String wxAvatarImg) {
        this.wxAvatarImg = wxAvatarImg;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }
}
