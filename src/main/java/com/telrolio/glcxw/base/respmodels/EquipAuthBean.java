/*
 * Holds four fields, ConnectorID, EquipAuthSeq, SuccStat and FailReason, with plain accessors
 * named after their capitalised names and a one-line toString.
 */
package com.telrolio.glcxw.base.respmodels;

public class EquipAuthBean {

    public String ConnectorID;
    public String EquipAuthSeq;
    /**
     * SuccStat and FailReason are primitive ints, so an unset value reads 0 and cannot be told
     * apart from a 0 that was actually set.
     */
    public int SuccStat;
    public int FailReason;

    public String getConnectorID() {
        return ConnectorID;
    }

    public String getEquipAuthSeq() {
        return EquipAuthSeq;
    }

    public int getFailReason() {
        return FailReason;
    }

    public int getSuccStat() {
        return SuccStat;
    }

    public void setConnectorID(String ConnectorID) {
        this.ConnectorID = ConnectorID;
    }

    public void setEquipAuthSeq(String EquipAuthSeq) {
        this.EquipAuthSeq = EquipAuthSeq;
    }

    public void setFailReason(int FailReason) {
        this.FailReason = FailReason;
    }

    public void setSuccStat(int SuccStat) {
        this.SuccStat = SuccStat;
    }

    @Override
    public String toString() {
        // Prints EquipAuthSeq before ConnectorID, which is the reverse of the declaration order.
        return "EquipAuthBean{" +
                "EquipAuthSeq='" + EquipAuthSeq + '\'' +
                ", ConnectorID='" + ConnectorID + '\'' +
                ", SuccStat=" + SuccStat +
                ", FailReason=" + FailReason +
                '}';
    }
}
