/*
 * Models the customized-bus lines of a city, each with its return route and end stations, and can
 * carry the province list in CityBean's shape.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Customized-bus lines of a city. */
public class LineBean implements java.io.Serializable {
    public List<RouteListBean> route_list;
    /**
     * Reuses CityBean.ProvinceListBean, so provinces here have the same shape as in CityBean.
     */
    public List<CityBean.ProvinceListBean> province_list;
    public List<RouteListBean> getRoute_list() { return route_list; }
    public void setRoute_list(List<RouteListBean> v) { this.route_list = v; }
    public List<CityBean.ProvinceListBean> getProvince_list() { return province_list; }
    public void setProvince_list(List<CityBean.ProvinceListBean> v) { this.province_list = v; }
    /**
     * One customized-bus route.
     */
    public static class RouteListBean implements java.io.Serializable {
        public String route_id;
        /**
         * back_route_id is a separate route id kept with the route.
         */
        public String back_route_id;
        public String route_name;
        /**
         * Kept as the integer code the server answers.
         */
        public int route_type;
        public String start_station_name;
        public String end_station_name;
        public String getRoute_id() { return route_id; }
        public void setRoute_id(String v) { this.route_id = v; }
        public String getBack_route_id() { return back_route_id; }
        public void setBack_route_id(String v) { this.back_route_id = v; }
        public String getRoute_name() { return route_name; }
        public void setRoute_name(String v) { this.route_name = v; }
        public int getRoute_type() { return route_type; }
        public void setRoute_type(int v) { this.route_type = v; }
        public String getStart_station_name() { return start_station_name; }
        public void setStart_station_name(String v) { this.start_station_name = v; }
        public String getEnd_station_name() { return end_station_name; }
        public void setEnd_station_name(String v) { this.end_station_name = v; }
    }
}
