/*
 * Models a customized-bus route's schedules and price. Each schedule lists its start time,
 * remaining seats and the stations where riders board, and each station can be marked as checked.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Customized-bus schedules of a route with their boarding stations. */
public class FrequencyBean implements java.io.Serializable {
    public List<scheduleListBean> schedule_list;
    /**
     * A single price for the whole route, not one per schedule.
     */
    public double price;
    public List<scheduleListBean> getSchedule_list() { return schedule_list; }
    public void setSchedule_list(List<scheduleListBean> v) { this.schedule_list = v; }
    public double getPrice() { return price; }
    public void setPrice(double v) { this.price = v; }
    /**
     * One departure. The class name starts in lowercase and is used as it stands in the list type.
     */
    public static class scheduleListBean implements java.io.Serializable {
        public String schedule_id;
        public String start_time;
        /**
         * Seats still free on this departure, as an int.
         */
        public int remain_seats;
        public List<RideStationsBean> ride_stations;
        public String getSchedule_id() { return schedule_id; }
        public void setSchedule_id(String v) { this.schedule_id = v; }
        public String getStart_time() { return start_time; }
        public void setStart_time(String v) { this.start_time = v; }
        public int getRemain_seats() { return remain_seats; }
        public void setRemain_seats(int v) { this.remain_seats = v; }
        public List<RideStationsBean> getRide_stations() { return ride_stations; }
        public void setRide_stations(List<RideStationsBean> v) { this.ride_stations = v; }
        /**
         * One station of the schedule with its ride time.
         */
        public static class RideStationsBean implements java.io.Serializable {
            public String station_id;
            public String station_name;
            public String ride_time;
            /**
             * An integer code kept as answered.
             */
            public int type;
            /**
             * A selection flag kept with the station and changed through setChecked.
             */
            public boolean isChecked;
            public String getStation_id() { return station_id; }
            public void setStation_id(String v) { this.station_id = v; }
            public String getStation_name() { return station_name; }
            public void setStation_name(String v) { this.station_name = v; }
            public String getRide_time() { return ride_time; }
            public void setRide_time(String v) { this.ride_time = v; }
            public int getType() { return type; }
            public void setType(int v) { this.type = v; }
            public boolean isChecked() { return isChecked; }
            public void setChecked(boolean v) { this.isChecked = v; }
        }
    }
}
