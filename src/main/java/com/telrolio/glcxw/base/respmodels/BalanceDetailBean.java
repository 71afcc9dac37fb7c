/*
 * Holds one balance transaction: a change-type code, an amount, a title and subtitle, and two
 * string lists that make up its detail rows.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** One balance transaction: change type, amount and the name/value rows of its detail. */
public class BalanceDetailBean implements java.io.Serializable {
    /**
     * Kept as the integer code the server answers.
     */
    public int changeType;
    public double orderAmount;
    public String title;
    public String subTitle;
    /**
     * The name and value rows are two separate lists. A row pairs the entries at the same index,
     * so the two lists are read together.
     */
    public List<String> names;
    public List<String> values;
    public int getChangeType() { return changeType; }
    public void setChangeType(int v) { this.changeType = v; }
    public double getOrderAmount() { return orderAmount; }
    public void setOrderAmount(double v) { this.orderAmount = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { this.title = v; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String v) { this.subTitle = v; }
    public List<String> getNames() { return names; }
    public void setNames(List<String> v) { this.names = v; }
    public List<String> getValues() { return values; }
    public void setValues(List<String> v) { this.values = v; }
}
