/*
 * Holds an EquipBizSeq and ConnectorID pair, two status ints, a period count and a list of
 * PolicyInfo rows. Each row pairs a StartTime string with two double prices. The outer toString
 * prints the list through List.toString, which calls each row's toString, so one call renders the
 * whole tree.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

public class EquipBusinessPolicyBean {

    public String EquipBizSeq;
    public String ConnectorID;
    public int SuccStat;
    public int FailReason;
    /**
     * SumPeriod is stored on its own, and nothing here keeps it equal to PolicyInfos.size(), so
     * the two can disagree.
     */
    public int SumPeriod;
    public List<PolicyInfo> PolicyInfos;

    public String getConnectorID() {
        return ConnectorID;
    }

    public String getEquipBizSeq() {
        return EquipBizSeq;
    }

    public int getFailReason() {
        return FailReason;
    }

    public List<PolicyInfo> getPolicyInfos() {
        return PolicyInfos;
    }

    public int getSuccStat() {
        return SuccStat;
    }

    public int getSumPeriod() {
        return SumPeriod;
    }

    public void setConnectorID(String ConnectorID) {
        this.ConnectorID = ConnectorID;
    }

    public void setEquipBizSeq(String EquipBizSeq) {
        this.EquipBizSeq = EquipBizSeq;
    }

    public void setFailReason(int FailReason) {
        this.FailReason = FailReason;
    }

    /**
     * Stores the caller's list reference rather than a copy, and getPolicyInfos returns that same
     * list, so later changes by either side show up in this bean. Null is accepted and prints as
     * PolicyInfos=null.
     */
    public void setPolicyInfos(List<PolicyInfo> PolicyInfos) {
        this.PolicyInfos = PolicyInfos;
    }

    public void setSuccStat(int SuccStat) {
        this.SuccStat = SuccStat;
    }

    public void setSumPeriod(int SumPeriod) {
        this.SumPeriod = SumPeriod;
    }

    @Override
    public String toString() {
        return "EquipBusinessPolicyBean{" +
                "EquipBizSeq='" + EquipBizSeq + '\'' +
                ", ConnectorID='" + ConnectorID + '\'' +
                ", SuccStat=" + SuccStat +
                ", FailReason=" + FailReason +
                ", SumPeriod=" + SumPeriod +
                ", PolicyInfos=" + PolicyInfos +
                '}';
    }

    /**
     * Being static nested, rows can be built without an outer bean. Unset prices print as 0.0, for
     * example PolicyInfo{StartTime='null', ElecPrice=0.0, SevicePrice=0.0}.
     */
    public static class PolicyInfo {

        public String StartTime;
        public double ElecPrice;
        public double SevicePrice;

        public double getElecPrice() {
            return ElecPrice;
        }

        public double getSevicePrice() {
            return SevicePrice;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setElecPrice(double ElecPrice) {
            this.ElecPrice = ElecPrice;
        }

        public void setSevicePrice(double SevicePrice) {
            this.SevicePrice = SevicePrice;
        }

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        @Override
        public String toString() {
            return "PolicyInfo{" +
                    "StartTime='" + StartTime + '\'' +
                    ", ElecPrice=" + ElecPrice +
                    ", SevicePrice=" + SevicePrice +
                    '}';
        }
    }
}
