/*
 * Carries the user's card-collecting state: the activity's status and time left, the owned cards
 * as a JSON string, counters for sign-ins, videos and changeable cards, and the active card rules
 * in a nested object. Getters return the fields unchanged and set nothing.
 */
package com.galsarel.fuxiaotu.entry;

/**
 * The card-collecting activity of the user. cardContent and activeCardDO.cardConfig are JSON
 * objects of card number ("1".."9") to a count: owned and needed.
 */
public class CollectBean {
    public int id;
    public int status;
    /**
     * A long, because an int millisecond count overflows past 2,147,483,647 ms, about 24.8 days.
     */
    public long remindTime;
    public int changeableCardNum;
    public int changeableCardUseNum;
    /**
     * A JSON string, not a map. Callers parse it and then compare each card number's owned count
     * here with the needed count in activeCardDO.cardConfig.
     */
    public String cardContent;
    public int videoCount;
    public int todaySign;
    public String signCardStatus;
    public double chargeVideoPercent;
    /**
     * Stays null until set, so check it before reading cardConfig or the other card counts.
     */
    public ActiveCardDO activeCardDO;

    public int getId() {
        return id;
    }

    /**
     * 2 means the activity failed, 3 that there is none yet.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Milliseconds left in the activity.
     */
    public long getRemindTime() {
        return remindTime;
    }

    public int getChangeableCardNum() {
        return changeableCardNum;
    }

    public int getChangeableCardUseNum() {
        return changeableCardUseNum;
    }

    public String getCardContent() {
        return cardContent;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getTodaySign() {
        return todaySign;
    }

    public String getSignCardStatus() {
        return signCardStatus;
    }

    public double getChargeVideoPercent() {
        return chargeVideoPercent;
    }

    public ActiveCardDO getActiveCardDO() {
        return activeCardDO;
    }

    public static class ActiveCardDO {
        public String cardConfig;
        public int videoCard;
        public int signCard;
        public int videoNum;

        public String getCardConfig() {
            return cardConfig;
        }

        public int getVideoCard() {
            return videoCard;
        }

        public int getSignCard() {
            return signCard;
        }

        public int getVideoNum() {
            return videoNum;
        }
    }
}
