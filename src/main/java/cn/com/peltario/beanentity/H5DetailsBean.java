/*
 * Models an order-details reply as a tree: data holds the order code, money, ticket count, a
 * RouteBean and a ScheduleBean. Those two classes are nested in H5DetailsBean beside DataBean, not
 * inside it.
 */
package cn.com.peltario.beanentity;

/** The details of an H5 (bus-line) ticket order shown on the cashier. */
public class H5DetailsBean {
    private boolean success;
    private String msg;
    private DataBean data;

    public boolean isSuccess() { return success; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String code;
        /**
         * money is a double and num an int; each reads as 0 when the reply leaves it out.
         */
        private double money;
        private int num;
        /**
         * Null when the reply omits route, so reaching a route title takes two null checks below
         * getData().
         */
        private RouteBean route;
        private ScheduleBean schedule;

        public String getCode() { return code; }
        public double getMoney() { return money; }
        public int getNum() { return num; }
        public RouteBean getRoute() { return route; }
        public ScheduleBean getSchedule() { return schedule; }
    }

    public static class RouteBean {
        private String title;
        private String startAddress;
        private String endAddress;

        public String getTitle() { return title; }
        public String getStartAddress() { return startAddress; }
        public String getEndAddress() { return endAddress; }
    }

    public static class ScheduleBean {
        private String day;
        private String startTime;

        public String getDay() { return day; }
        public String getStartTime() { return startTime; }
    }
}
