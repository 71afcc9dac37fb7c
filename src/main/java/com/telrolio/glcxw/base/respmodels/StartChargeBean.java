/*
 * Holds one start-charge result as a plain mutable bean. Each of its five public fields has a
 * getter and setter that read or write the field directly, and toString prints all five.
 */
package com.telrolio.glcxw.base.respmodels;

public class StartChargeBean {

    /**
     * The fields are public, so code can read or assign them directly as well as through the
     * accessors. The setters do no checking, so a null string is stored as given.
     */
    public String StartChargeSeq;
    /**
     * The int fields default to 0 when never set.
     */
    public int StartChargeSeqStat;
    public String ConnectorID;
    public int SuccStat;
    public int FailReason;

    public String getStartChargeSeq() {
        return StartChargeSeq;
    }

    public void setStartChargeSeq(String StartChargeSeq) {
        this.StartChargeSeq = StartChargeSeq;
    }

    public int getStartChargeSeqStat() {
        return StartChargeSeqStat;
    }

    public void setStartChargeSeqStat(int StartChargeSeqStat) {
        this.StartChargeSeqStat = StartChargeSeqStat;
    }

    public String getConnectorID() {
        return ConnectorID;
    }

    public void setConnectorID(String ConnectorID) {
        this.ConnectorID = ConnectorID;
    }

    public int getSuccStat() {
        return SuccStat;
    }

    public void setSuccStat(int SuccStat) {
        this.SuccStat = SuccStat;
    }

    public int getFailReason() {
        return FailReason;
    }

    public void setFailReason(int FailReason) {
        this.FailReason = FailReason;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not. For example, an unset
        // ConnectorID prints as ConnectorID='null' and an unset SuccStat as SuccStat=0.
        return "StartChargeBean{" +
                "StartChargeSeq='" + StartChargeSeq + '\'' +
                ", StartChargeSeqStat=" + StartChargeSeqStat +
                ", ConnectorID='" + ConnectorID + '\'' +
                ", SuccStat=" + SuccStat +
                ", FailReason=" + FailReason +
                '}';
    }
}
