package com.galsarel.fuxiaotu.entry;

import java.util.List;

/**
 * The ten-withdrawals activity: whether its reward was redeemed, and its steps.
 */
public class TenBean {
    public int redemptionFlag;
    public List<Item> items;

    public int getRedemptionFlag() {
        return redemptionFlag;
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * One step: actionNum of num done; todayFlag 1 marks today's step.
     */
    public static class Item {
        public int todayFlag;
        public int num;
        public int actionNum;

        public int getTodayFlag() {
            return todayFlag;
        }

        public int getNum() {
            return num;
        }

        public int getActionNum() {
            return actionNum;
        }
    }
}
