/*
 * Holds a list of account history entries, each a nested record of amount, business ID, change
 * time, change type code and name, and ID. The list is reached through the public field or through
 * getBalanceDetailBeanList, which returns that same list; no setter exists for it.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

public class BalanceDetailListBean {


    /**
     * Null until assigned, since nothing here creates an empty list, so callers must check it
     * before iterating.
     */
    public List<BalanceDetailBeanListBean> MemberAccountHistoryList;

    public List<BalanceDetailBeanListBean> getBalanceDetailBeanList() {
        return MemberAccountHistoryList;
    }

    /**
     * Static nested class, so entries can be built without an outer BalanceDetailListBean
     * instance.
     */
    public static class BalanceDetailBeanListBean {

        /**
         * Kept as a double, so fractional amounts carry binary floating-point rounding.
         */
        public double Amount;
        public String BusinessId;
        public String ChangeTime;
        /**
         * Numeric code kept beside its display name ChangeTypeName; nothing here checks that the
         * two agree.
         */
        public int ChangeType;
        public String ChangeTypeName;
        public String Id;

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public String getBusinessId() {
            return BusinessId;
        }

        public void setBusinessId(String BusinessId) {
            this.BusinessId = BusinessId;
        }

        public String getChangeTime() {
            return ChangeTime;
        }

        public void setChangeTime(String ChangeTime) {
            this.ChangeTime = ChangeTime;
        }

        public int getChangeType() {
            return ChangeType;
        }

        public void setChangeType(int ChangeType) {
            this.ChangeType = ChangeType;
        }

        public String getChangeTypeName() {
            return ChangeTypeName;
        }

        public void setChangeTypeName(String ChangeTypeName) {
            this.ChangeTypeName = ChangeTypeName;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }
    }
}
