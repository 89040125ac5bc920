/*
 * Holds one RedemptionRecordRollBean reference, given at construction and replaceable later
 * through the setter. The getter returns the stored reference itself, so changes made to that bean
 * are seen by every holder of this object.
 */
package com.galsarel.fuxiaotu.entry.event;

import com.galsarel.fuxiaotu.entry.RedemptionRecordRollBean;

public class ShowNotifyWithdrawEvent {

    public RedemptionRecordRollBean redemptionRecordRollBean;

    public ShowNotifyWithdrawEvent(RedemptionRecordRollBean redemptionRecordRollBean) {
        this.redemptionRecordRollBean = redemptionRecordRollBean;
    }

    public RedemptionRecordRollBean getRedemptionRecordRollBean() {
        return redemptionRecordRollBean;
    }

    /**
     * Replaces the held reference, so later getRedemptionRecordRollBean calls return the new bean.
     */
    public void setRedemptionRecordRollBean(RedemptionRecordRollBean redemptionRecordRollBean) {
        this.redemptionRecordRollBean = redemptionRecordRollBean;
    }
}
