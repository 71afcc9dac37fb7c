/*
 * Holds one page of a route listing: the success flag and message, paging counters, and for each
 * route its id, name, time_num text, image URL, a minimum price object and a list of spot
 * addresses. Every class in the tree implements Serializable, so the whole parsed reply can be
 * written out as one object graph.
 */
package cn.com.peltario.baseactivity.lybus.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class RootTouristRouteList implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Null when the reply has no page object, so reading getPage().getList() needs a null check
     * first.
     */
    private PageBean page;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public PageBean getPage() { return page; }
    public void setPage(PageBean page) { this.page = page; }

    public static class PageBean implements Serializable {
        private int pageNumber;
        private int pageSize;
        private int totalPage;
        /**
         * Taken as sent; nothing here derives it from pageNumber and totalPage, so page 3 of 3
         * counts as last only if the reply says so.
         */
        private boolean lastPage;
        /**
         * Null rather than empty when the list key is missing; an empty JSON array gives an empty
         * list.
         */
        private List<ListBean> list;
        public int getPageNumber() { return pageNumber; }
        public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
        public int getPageSize() { return pageSize; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public int getTotalPage() { return totalPage; }
        public void setTotalPage(int totalPage) { this.totalPage = totalPage; }
        public boolean isLastPage() { return lastPage; }
        public void setLastPage(boolean lastPage) { this.lastPage = lastPage; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean implements Serializable {
            private int id;
            private String name;
            /**
             * Underscored names such as time_num and absolute_main_url are the JSON keys
             * themselves, so renaming them to Java style stops them being filled.
             */
            private String time_num;
            private String absolute_main_url;
            /**
             * Read as an object holding a price string, so the reply's min_price key has to be a
             * JSON object, not a bare number.
             */
            private MinPriceBean min_price;
            private List<SpotListBean> spotList;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getTime_num() { return time_num; }
            public void setTime_num(String time_num) { this.time_num = time_num; }
            public String getAbsolute_main_url() { return absolute_main_url; }
            public void setAbsolute_main_url(String absolute_main_url) { this.absolute_main_url = absolute_main_url; }
            public MinPriceBean getMin_price() { return min_price; }
            public void setMin_price(MinPriceBean min_price) { this.min_price = min_price; }
            public List<SpotListBean> getSpotList() { return spotList; }
            public void setSpotList(List<SpotListBean> spotList) { this.spotList = spotList; }

            public static class MinPriceBean implements Serializable {
                private String price;
                public String getPrice() { return price; }
                public void setPrice(String price) { this.price = price; }
            }

            public static class SpotListBean implements Serializable {
                private String address;
                public String getAddress() { return address; }
                public void setAddress(String address) { this.address = address; }
            }
        }
    }
}
