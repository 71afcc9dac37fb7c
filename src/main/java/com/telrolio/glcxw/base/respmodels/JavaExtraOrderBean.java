/*
 * Holds four int counts (unpaid, ongoing, to-travel and refund amounts) as public fields, with
 * getters and setters that read and write those same fields.
 */
package com.telrolio.glcxw.base.respmodels;

public class JavaExtraOrderBean {

    /**
     * Each count starts at 0 until it is set, so a count that was never filled in reads as zero
     * rather than as missing.
     */
    public int unpaidAmount;
    public int ongoingAmount;
    public int toTravelAmount;
    public int refundAmount;

    public int getOngoingAmount() {
        return ongoingAmount;
    }

    public int getRefundAmount() {
        return refundAmount;
    }

    public int getToTravelAmount() {
        return toTravelAmount;
    }

    public int getUnpaidAmount() {
        return unpaidAmount;
    }

    public void setOngoingAmount(int ongoingAmount) {
        this.ongoingAmount = ongoingAmount;
    }

    public void setRefundAmount(int refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setToTravelAmount(int toTravelAmount) {
        this.toTravelAmount = toTravelAmount;
    }

    public void setUnpaidAmount(int unpaidAmount) {
        this.unpaidAmount = unpaidAmount;
    }
}
