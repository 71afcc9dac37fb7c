/*
 * Holds one item made of a String name, an int type and a String value, each reachable as a public
 * field or through its getter and setter.
 */
package com.telrolio.glcxw.base.respmodels;

public class MisceAneousBean {

    public String ItemName;
    /**
     * This defaults to 0 when never set, while the two String fields default to null.
     */
    public int ItemType;
    public String ItemValue;

    public String getItemName() {
        return ItemName;
    }

    public int getItemType() {
        return ItemType;
    }

    public String getItemValue() {
        return ItemValue;
    }

    public void setItemName(String ItemName) {
        this.ItemName = ItemName;
    }

    public void setItemType(int ItemType) {
        this.ItemType = ItemType;
    }

    public void setItemValue(String ItemValue) {
        this.ItemValue = ItemValue;
    }
}
