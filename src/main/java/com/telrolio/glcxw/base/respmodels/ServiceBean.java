package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Service answer. */
public class ServiceBean implements java.io.Serializable {
    public String id;
    public String getId() { return id; }
    public void setId(String v) { this.id = v; }
}
