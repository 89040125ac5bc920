/*
 * Data for the withdrawal page. levelInfo holds a level with actionNumber and
 * necessaryActionNumber, and two tier lists describe what gold and red packets can be exchanged
 * for. Each tier carries its own list of conditions. The select and position fields are set by the
 * client through setters, while everything else comes from the JSON and is read through getters.
 */
package com.galsarel.fuxiaotu.entry;

import java.util.List;

/**
 * The withdrawal tiers for gold and for red packets, with the conditions of each tier.
 */
public class WithdrawBean {
    public LevelInfo levelInfo;
    /**
     * Either list may be null when the JSON lacks it. The two use separate tier types because
     * their fields differ.
     */
    public List<GoldRedemption> goldRedemption;
    public List<RedPacketRedemption> redPacketRedemption;

    public LevelInfo getLevelInfo() {
        return levelInfo;
    }

    public List<GoldRedemption> getGoldRedemption() {
        return goldRedemption;
    }

    public List<RedPacketRedemption> getRedPacketRedemption() {
        return redPacketRedemption;
    }

    /**
     * Has getters only, so after parsing it holds the server's values unchanged.
     */
    public static class LevelInfo {
        public int level;
        public int actionNumber;
        public int necessaryActionNumber;

        public int getLevel() {
            return level;
        }

        public int getActionNumber() {
            return actionNumber;
        }

        public int getNecessaryActionNumber() {
            return necessaryActionNumber;
        }
    }

    /**
     * One gold tier. select is local state of the tier list.
     */
    public static class GoldRedemption {
        /**
         * Has a setter but no getter, so the tier list writes it and reads the public field. The
         * default of false means no tier starts selected.
         */
        public boolean select;
        public int redemptionNum;
        public String redemptionCode;
        /**
         * A String here but an int in RedPacketRedemption, so code shared by both tier kinds
         * cannot handle this field the same way.
         */
        public String redemptionText;
        /**
         * An int flag rather than a boolean; this class does not check which values it takes.
         */
        public int redemptionAllow;
        public int rebateGolds;
        /**
         * Qualified with GoldRedemption because RedPacketRedemption declares its own class with
         * the same simple name.
         */
        public List<GoldRedemption.RedemptionConditions> redemptionConditions;

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getRedemptionNum() {
            return redemptionNum;
        }

        public String getRedemptionCode() {
            return redemptionCode;
        }

        public String getRedemptionText() {
            return redemptionText;
        }

        public int getRedemptionAllow() {
            return redemptionAllow;
        }

        public int getRebateGolds() {
            return rebateGolds;
        }

        /**
         * A condition is met when num has reached actionNum.
         */
        public static class RedemptionConditions {
            public String conditionCode;
            public int actionNum;
            public int num;

            public String getConditionCode() {
                return conditionCode;
            }

            public int getActionNum() {
                return actionNum;
            }

            public int getNum() {
                return num;
            }
        }
    }

    /**
     * One red packet tier. select and position are local state of the tier list.
     */
    public static class RedPacketRedemption {
        /**
         * Both default to false and 0. Because 0 is also the first index, an unset position cannot
         * be told apart from the first tier.
         */
        public boolean select;
        public int position;
        public String redemptionCode;
        /**
         * An int, unlike the gold tier's String, so the mapper needs a number under this key.
         */
        public int redemptionText;
        public int redemptionAllow;
        /**
         * Holds RedPacketRedemption's own RedemptionConditions. It has the same three fields as
         * the gold one but is a distinct class, so a list of one cannot be passed where the other
         * is expected.
         */
        public List<RedPacketRedemption.RedemptionConditions> redemptionConditions;

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getRedemptionCode() {
            return redemptionCode;
        }

        public int getRedemptionText() {
            return redemptionText;
        }

        public int getRedemptionAllow() {
            return redemptionAllow;
        }

        /**
         * Same shape as GoldRedemption.RedemptionConditions.
         */
        public static class RedemptionConditions {
            public String conditionCode;
            public int actionNum;
            public int num;

            public String getConditionCode() {
                return conditionCode;
            }

            public int getActionNum() {
                return actionNum;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
