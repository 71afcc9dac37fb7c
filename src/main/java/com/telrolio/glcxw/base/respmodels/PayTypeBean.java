/*
 * Holds the payment types offered as a list of item name and value pairs with a checked flag, plus
 * an int status and a string success value. All fields are public with matching accessors.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Payment types the server offers. */
public class PayTypeBean implements java.io.Serializable {
    public int status;
    public String succStat;
    public List<TypeArrayBean> typeArray;
    public int getStatus() { return status; }
    public void setStatus(int v) { this.status = v; }
    public String getSuccStat() { return succStat; }
    public void setSuccStat(String v) { this.succStat = v; }
    public List<TypeArrayBean> getTypeArray() { return typeArray; }
    public void setTypeArray(List<TypeArrayBean> v) { this.typeArray = v; }
    public static class TypeArrayBean implements java.io.Serializable {
        public String itemName;
        public String itemValue;
        /**
         * A primitive boolean, so on a new instance it stays false until set; isChecked never
         * returns null.
         */
        public boolean checked;
        public String getItemName() { return itemName; }
        public void setItemName(String v) { this.itemName = v; }
        public String getItemValue() { return itemValue; }
        public void setItemValue(String v) { this.itemValue = v; }
        public boolean isChecked() { return checked; }
        public void setChecked(boolean v) { this.checked = v; }
    }
}
