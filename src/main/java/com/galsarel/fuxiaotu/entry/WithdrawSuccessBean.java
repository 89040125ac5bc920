package com.galsarel.fuxiaotu.entry;

/**
 * The result of a withdrawal: the amount, status 0 when paid without review, and the review note.
 */
public class WithdrawSuccessBean {
    public double redemptionAmount;
    public int status;
    public String auditReason;

    public double getRedemptionAmount() {
        return redemptionAmount;
    }

    public int getStatus() {
        return status;
    }

    public String getAuditReason() {
        return auditReason;
    }
}
