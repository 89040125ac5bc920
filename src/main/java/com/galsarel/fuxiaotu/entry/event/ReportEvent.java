/*
 * Bundles an action string with optional ecpm, extraData and actionTitle strings and an
 * isAutoReward flag. Four constructors set different subsets, and whatever a constructor leaves
 * out stays null, or false for the flag. Only actionTitle and isAutoReward have setters, so the
 * other fields change only by direct assignment to the public fields. ecpm is kept as a String, so
 * no numeric check happens here.
 */
package com.galsarel.fuxiaotu.entry.event;

public class ReportEvent {
    public String action;
    public String ecpm;
    public String extraData;
    public String actionTitle;
    public boolean isAutoReward;

    public String getAction() {
        return action;
    }

    /**
     * This is the only constructor that sets every field, including isAutoReward.
     */
    public ReportEvent(String action, String ecpm, String extraData, String actionTitle, boolean isAutoReward) {
        this.action = action;
        this.ecpm = ecpm;
        this.extraData = extraData;
        this.actionTitle = actionTitle;
        this.isAutoReward = isAutoReward;
    }

    /**
     * Leaves isAutoReward false; setAutoReward can change it after construction.
     */
    public ReportEvent(String action, String ecpm, String extraData, String actionTitle) {
        this.action = action;
        this.ecpm = ecpm;
        this.extraData = extraData;
        this.actionTitle = actionTitle;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public boolean isAutoReward() {
        return isAutoReward;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public void setAutoReward(boolean autoReward) {
        isAutoReward = autoReward;
    }


    /**
     * Sets only action; ecpm, extraData and actionTitle stay null and isAutoReward stays false.
     */
    public ReportEvent(String action) {
        this.action = action;
    }

    /**
     * Sets action, ecpm and extraData; actionTitle stays null until setActionTitle is called.
     */
    public ReportEvent(String action, String ecpm, String extraData) {
        this.action = action;
        this.ecpm = ecpm;
        this.extraData = extraData;
    }


}
