/*
 * Holds one page of an order list reply: success and msg at the top, then a PageBean with the page
 * number, the total page count and that page's rows. Each row names an order by id, an int status,
 * a creation time, start and destination names and a car type. Every value is read by field name,
 * so each field name must match its reply key.
 */
package cn.com.peltario.baseactivity.car.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class RootMyOrderList implements Serializable {
    private boolean success;
    private String msg;
    /**
     * page is null when the reply carries no page object, so check it before reading the counts or
     * rows.
     */
    private PageBean page;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public PageBean getPage() { return page; }
    public void setPage(PageBean page) { this.page = page; }

    public static class PageBean implements Serializable {
        /**
         * Both counts are ints, so absent keys read as 0.
         */
        private int pageNumber;
        private int totalPage;
        private List<ListBean> list;
        public int getPageNumber() { return pageNumber; }
        public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
        public int getTotalPage() { return totalPage; }
        public void setTotalPage(int totalPage) { this.totalPage = totalPage; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        /**
         * Nested inside PageBean, so its full name RootMyOrderList.PageBean.ListBean keeps it
         * apart from RootGetOrderTrack.ListBean in the same package.
         */
        public static class ListBean implements Serializable {
            /**
             * orderID keeps the capital ID spelling, which must match the reply key for the reader
             * to fill it.
             */
            private String orderID;
            /**
             * orderStatus is an int code that reads as 0 when absent, while createTime keeps the
             * server's text as given.
             */
            private int orderStatus;
            private String createTime;
            private String startLocationName;
            private String toLocationName;
            private String userCarType;
            public String getOrderID() { return orderID; }
            public void setOrderID(String orderID) { this.orderID = orderID; }
            public int getOrderStatus() { return orderStatus; }
            public void setOrderStatus(int orderStatus) { this.orderStatus = orderStatus; }
            public String getCreateTime() { return createTime; }
            public void setCreateTime(String createTime) { this.createTime = createTime; }
            public String getStartLocationName() { return startLocationName; }
            public void setStartLocationName(String startLocationName) { this.startLocationName = startLocationName; }
            public String getToLocationName() { return toLocationName; }
            public void setToLocationName(String toLocationName) { this.toLocationName = toLocationName; }
            public String getUserCarType() { return userCarType; }
            public void setUserCarType(String userCarType) { this.userCarType = userCarType; }
        }
    }
}
