/*
 * Plain holder for a response with an int Code and Info and Data strings, each public and exposed
 * through getters and setters.
 */
package com.telrolio.glcxw.base.localmodels;

public class PubKeyBean {

    public int Code;
    public String Info;
    public String Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}
