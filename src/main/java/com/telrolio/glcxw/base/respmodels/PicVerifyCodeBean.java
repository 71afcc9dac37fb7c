/*
 * Carries one base64 string that starts empty, not null, until replaced.
 */
package com.telrolio.glcxw.base.respmodels;

public class PicVerifyCodeBean {
    public String base64 = "";

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }
}
