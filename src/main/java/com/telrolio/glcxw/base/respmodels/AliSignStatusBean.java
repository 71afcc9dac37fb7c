/*
 * Holds the Alipay withholding agreement status as one serializable string, reached directly or
 * through its accessors.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Alipay withholding agreement status. */
public class AliSignStatusBean implements java.io.Serializable {
    public String status;
    public String getStatus() { return status; }
    public void setStatus(String v) { this.status = v; }
}
