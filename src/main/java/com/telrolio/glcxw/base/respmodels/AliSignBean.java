package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Alipay withholding sign answer: the scheme URL that opens Alipay's agreement page. */
public class AliSignBean implements java.io.Serializable {
    public String schemeUrl;
    public String message;
    public String getSchemeUrl() { return schemeUrl; }
    public void setSchemeUrl(String v) { this.schemeUrl = v; }
    public String getMessage() { return message; }
    public void setMessage(String v) { this.message = v; }
}
