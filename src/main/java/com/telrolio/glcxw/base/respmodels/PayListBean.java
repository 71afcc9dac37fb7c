/*
 * Holds a list of payment method records, each with an id, a numeric type and its display name, a
 * sort value, a status and a business type. All fields are public and also reachable through plain
 * accessors, and both classes are Serializable.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** The member's default payment methods, per business. */
public class PayListBean implements java.io.Serializable {
    public List<PayBean> payList;
    public List<PayBean> getPayList() { return payList; }
    public void setPayList(List<PayBean> v) { this.payList = v; }
    /**
     * Inside PayListBean this nested class shadows the top-level PayBean of the same package, so
     * payList holds these records and not order id answers.
     */
    public static class PayBean implements java.io.Serializable {
        public String id;
        public int payType;
        public String payTypeName;
        /**
         * Only stored here: nothing in this class sorts payList by this value.
         */
        public int paySort;
        public int status;
        public int businessType;
        public String getId() { return id; }
        public void setId(String v) { this.id = v; }
        public int getPayType() { return payType; }
        public void setPayType(int v) { this.payType = v; }
        public String getPayTypeName() { return payTypeName; }
        public void setPayTypeName(String v) { this.payTypeName = v; }
        public int getPaySort() { return paySort; }
        public void setPaySort(int v) { this.paySort = v; }
        public int getStatus() { return status; }
        public void setStatus(int v) { this.status = v; }
        public int getBusinessType() { return businessType; }
        public void setBusinessType(int v) { this.businessType = v; }
    }
}
