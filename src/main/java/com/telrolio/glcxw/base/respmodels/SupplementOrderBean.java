/*
 * Pairs a total amount with a page of order results. Because it implements Serializable, the
 * pageResult object must also be serializable for Java serialization of a non-null page to
 * succeed.
 */
package com.telrolio.glcxw.base.respmodels;

import java.io.Serializable;

public class SupplementOrderBean implements Serializable {
    /**
     * This is a primitive double, so it reads 0.0 when never set.
     */
    public double sumAmount;
    public OrderListResponse pageResult;

    public OrderListResponse getPageResult() {
        return pageResult;
    }

    public void setPageResult(OrderListResponse pageResult) {
        this.pageResult = pageResult;
    }

    public double getSumAmount() {
        return sumAmount;
    }

    public void setSumAmount(double sumAmount) {
        this.sumAmount = sumAmount;
    }
}
