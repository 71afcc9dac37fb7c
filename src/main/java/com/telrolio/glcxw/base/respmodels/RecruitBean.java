package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Line recruitment list. */
public class RecruitBean implements java.io.Serializable {
    public String routeId;
    public String getRouteId() { return routeId; }
    public void setRouteId(String v) { this.routeId = v; }
    /** The lines being recruited: a line opens once enough riders have joined it. */
    public List<RecruitLineBean> recruitList;

    public static class RecruitLineBean implements java.io.Serializable {
        public String routeId;
        public String routeName;
        public String startStationName;
        public String endStationName;
        public String startTime;
        public int joinNum;
        public int targetNum;
        /** 1 when the member has joined. */
        public int isJoin;
    }
}
