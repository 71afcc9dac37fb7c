/*
 * Lists the dictionary entries as name/value string pairs, one list per answered dictionary.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Dictionary list answer (sex, occupation, country, order type, ...). */
public class DictionaryInfoBean implements java.io.Serializable {
    public List<DictionaryInfo> dictionaryInfo;
    public List<DictionaryInfo> getDictionaryInfo() { return dictionaryInfo; }
    public void setDictionaryInfo(List<DictionaryInfo> v) { this.dictionaryInfo = v; }
    /**
     * One entry: itemName and itemValue are both strings with their own accessors.
     */
    public static class DictionaryInfo implements java.io.Serializable {
        public String itemName;
        public String itemValue;
        public String getItemName() { return itemName; }
        public void setItemName(String v) { this.itemName = v; }
        public String getItemValue() { return itemValue; }
        public void setItemValue(String v) { this.itemValue = v; }
    }
}
