/*
 * Models the customized-bus cities by province, each with its city list, alongside a route list.
 * The field names and accessors keep their snake_case form.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Cities of the customized-bus service, by province, with their lines. */
public class CityBean implements java.io.Serializable {
    public List<ProvinceListBean> province_list;
    /**
     * Reuses LineBean.RouteListBean, so routes from this answer have the same shape as those from
     * LineBean.
     */
    public List<LineBean.RouteListBean> route_list;
    public List<ProvinceListBean> getProvince_list() { return province_list; }
    public void setProvince_list(List<ProvinceListBean> v) { this.province_list = v; }
    public List<LineBean.RouteListBean> getRoute_list() { return route_list; }
    public void setRoute_list(List<LineBean.RouteListBean> v) { this.route_list = v; }
    /**
     * One province: a string id, a name and its cities.
     */
    public static class ProvinceListBean implements java.io.Serializable {
        public String province_id;
        public String province_name;
        public List<CityListBean> city_list;
        public String getProvince_id() { return province_id; }
        public void setProvince_id(String v) { this.province_id = v; }
        public String getProvince_name() { return province_name; }
        public void setProvince_name(String v) { this.province_name = v; }
        public List<CityListBean> getCity_list() { return city_list; }
        public void setCity_list(List<CityListBean> v) { this.city_list = v; }
    }
    /**
     * One city. Its id is an int, unlike the string province id.
     */
    public static class CityListBean implements java.io.Serializable {
        public int city_id;
        public String city_name;
        /** "Y" on the city the lines open on. */
        public String is_default;
        public int getCity_id() { return city_id; }
        public void setCity_id(int v) { this.city_id = v; }
        public String getCity_name() { return city_name; }
        public void setCity_name(String v) { this.city_name = v; }
    }
}
