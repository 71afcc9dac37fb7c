/*
 * Holds three values as received: two boxed Double prices that stay null when absent, and an int
 * StartTime that reads 0 when absent. Unboxing a null price, as in double p = getElecPrice(),
 * throws NullPointerException.
 */
package com.telrolio.glcxw.base.respmodels;

public class PolicyInfosResult {
    /**
     * ElecPrice : 数字
     * SevicePrice :数字
     * StartTime : 数字
     */

    public Double ElecPrice;
    public Double SevicePrice;
    public int StartTime;

    public Double getElecPrice() {
        return ElecPrice;
    }

    public Double getSevicePrice() {
        return SevicePrice;
    }

    public int getStartTime() {
        return StartTime;
    }

    public void setElecPrice(Double ElecPrice) {
        this.ElecPrice = ElecPrice;
    }

    public void setSevicePrice(Double SevicePrice) {
        this.SevicePrice = SevicePrice;
    }

    public void setStartTime(int StartTime) {
        this.StartTime = StartTime;
    }
}
