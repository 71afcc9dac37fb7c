/*
 * Holds three String values, Url, FunName and FunId, as public fields with getters and setters
 * over the same fields.
 */
package com.telrolio.glcxw.base.respmodels;

public class ModuleConfigBean {

    /**
     * All three stay null until set.
     */
    public String Url;
    public String FunName;
    public String FunId;

    public String getFunId() {
        return FunId;
    }

    public String getFunName() {
        return FunName;
    }

    public String getUrl() {
        return Url;
    }

    public void setFunId(String funId) {
        FunId = funId;
    }

    public void setFunName(String funName) {
        FunName = funName;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
