/*
 * Holds one key string and one value string as public fields, both null until set, reachable
 * either directly or through the matching getter and setter.
 */
package com.telrolio.glcxw.base.respmodels;

public class OrderDetailsBean {
    public String orderKey;
    public String orderValues;

    public String getOrderKey() {
        return orderKey;
    }

    public String getOrderValues() {
        return orderValues;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public void setOrderValues(String orderValues) {
        this.orderValues = orderValues;
    }
}
