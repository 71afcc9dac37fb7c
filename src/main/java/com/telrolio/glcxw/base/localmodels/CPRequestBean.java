/*
 * Plain holder for five request strings (OperatorID, TimeStamp, Seq, Sig and Data), public and
 * settable through setters, with no getters or checks.
 */
package com.telrolio.glcxw.base.localmodels;

public class CPRequestBean {
    public String OperatorID;

    public String TimeStamp;

    public String Seq;

    public String Sig;

    public String Data;

    public void setOperatorID(String OperatorID) {
        this.OperatorID = OperatorID;
    }

    public void setTimeStamp(String TimeStamp) {
        this.TimeStamp = TimeStamp;
    }

    public void setSeq(String Seq) {
        this.Seq = Seq;
    }

    public void setSig(String Sig) {
        this.Sig = Sig;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}
