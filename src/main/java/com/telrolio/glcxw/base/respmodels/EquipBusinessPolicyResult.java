/*
 * Has the same shape as EquipBusinessPolicyBean, but with boxed Integer status fields and a list
 * of PolicyInfosResult. It has getters and setters but no toString override.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

public class EquipBusinessPolicyResult {

    public String EquipBizSeq;
    public String ConnectorID;
    /**
     * These are Integer rather than int, so a missing value stays null, and unboxing an unset
     * SuccStat, FailReason or SumPeriod into an int throws NullPointerException.
     */
    public Integer SuccStat;
    public Integer FailReason;
    public Integer SumPeriod;
    public List<PolicyInfosResult> PolicyInfos;

    public String getConnectorID() {
        return ConnectorID;
    }

    public void setConnectorID(String ConnectorID) {
        this.ConnectorID = ConnectorID;
    }

    public String getEquipBizSeq() {
        return EquipBizSeq;
    }

    public void setEquipBizSeq(String EquipBizSeq) {
        this.EquipBizSeq = EquipBizSeq;
    }

    public Integer getFailReason() {
        return FailReason;
    }

    public void setFailReason(Integer FailReason) {
        this.FailReason = FailReason;
    }

    public List<PolicyInfosResult> getPolicyInfos() {
        return PolicyInfos;
    }

    /**
     * Keeps the given list reference as is, with no copy and no null check.
     */
    public void setPolicyInfos(List<PolicyInfosResult> PolicyInfos) {
        this.PolicyInfos = PolicyInfos;
    }

    public Integer getSuccStat() {
        return SuccStat;
    }

    public void setSuccStat(Integer SuccStat) {
        this.SuccStat = SuccStat;
    }

    public Integer getSumPeriod() {
        return SumPeriod;
    }

    public void setSumPeriod(Integer SumPeriod) {
        this.SumPeriod = SumPeriod;
    }

}
