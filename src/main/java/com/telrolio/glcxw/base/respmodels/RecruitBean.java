package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Line recruitment list. */
public class RecruitBean implements java.io.Serializable {
    public String routeId;
    public String getRouteId() { return routeId; }
    public void setRouteId(String v) { this.routeId = v; }
}
