/*
 * Maps one page of an order list: PageBean holds paging numbers, a last-page flag and the orders,
 * and each ListBean summarises an order with codes, dates, contact, prices, start and destination
 * points, approach stops, spot addresses and grouped car counts. Gson fills every level by
 * matching JSON keys to field names, so the snake_case names are the wire keys. All nested classes
 * are Serializable so an order summary can be serialized with everything it contains.
 * ApproachAddress is also used by RootBusOrderDetail, so changing it affects both replies.
 */
package cn.com.peltario.baseactivity.lybus.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class RootBusOrderList implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Null when the reply has no "page" object, so check before reading paging or orders.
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
         * Paging values are taken as sent; nothing here checks that pageNumber stays within
         * totalPage or that the list size matches pageSize.
         */
        private int pageNumber;
        private int pageSize;
        private int totalPage;
        /**
         * Read straight from the reply rather than computed from the page numbers; a missing key
         * leaves false, which reads as more pages remaining.
         */
        private boolean lastPage;
        /**
         * Null when the key is missing; an empty page arrives as an empty list.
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
            /**
             * Missing int keys leave 0, so an id, type, status or person_num of 0 may mean absent.
             */
            private int id;
            private String code;
            private int type;
            private String typeStr;
            private int status;
            private String route_id;
            private String routeName;
            private String start_date;
            private String start_time;
            private String end_date;
            private String back_time;
            /**
             * Only the text isBackStr is present here, unlike the int is_back in
             * RootBusOrderDetail's OrderBean.
             */
            private String isBackStr;
            private int person_num;
            private String contact_name;
            private String remark;
            /**
             * Prices are strings as received; parse them before any arithmetic and allow for null
             * or empty values.
             */
            private String expect_price;
            private String front_price;
            private String pay_price;
            private String discount_real_price;
            /**
             * false both when the reply says false and when the key is missing.
             */
            private boolean need_append;
            /**
             * start and des share a shape but are separate types from each other and from
             * RootBusOrderDetail's StartBean and DesBean, so one can't be assigned to another.
             */
            private StartBean start;
            private DesBean des;
            /**
             * approachAddress, spotAddress and groupCarList each stay null when their key is
             * missing.
             */
            private List<ApproachAddress> approachAddress;
            private List<SpotAddressBean> spotAddress;
            private List<GroupCarList> groupCarList;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getCode() { return code; }
            public void setCode(String code) { this.code = code; }
            public int getType() { return type; }
            public void setType(int type) { this.type = type; }
            public String getTypeStr() { return typeStr; }
            public void setTypeStr(String typeStr) { this.typeStr = typeStr; }
            public int getStatus() { return status; }
            public void setStatus(int status) { this.status = status; }
            public String getRoute_id() { return route_id; }
            public void setRoute_id(String route_id) { this.route_id = route_id; }
            public String getRouteName() { return routeName; }
            public void setRouteName(String routeName) { this.routeName = routeName; }
            public String getStart_date() { return start_date; }
            public void setStart_date(String start_date) { this.start_date = start_date; }
            public String getStart_time() { return start_time; }
            public void setStart_time(String start_time) { this.start_time = start_time; }
            public String getEnd_date() { return end_date; }
            public void setEnd_date(String end_date) { this.end_date = end_date; }
            public String getBack_time() { return back_time; }
            public void setBack_time(String back_time) { this.back_time = back_time; }
            public String getIsBackStr() { return isBackStr; }
            public void setIsBackStr(String isBackStr) { this.isBackStr = isBackStr; }
            public int getPerson_num() { return person_num; }
            public void setPerson_num(int person_num) { this.person_num = person_num; }
            public String getContact_name() { return contact_name; }
            public void setContact_name(String contact_name) { this.contact_name = contact_name; }
            public String getRemark() { return remark; }
            public void setRemark(String remark) { this.remark = remark; }
            public String getExpect_price() { return expect_price; }
            public void setExpect_price(String expect_price) { this.expect_price = expect_price; }
            public String getFront_price() { return front_price; }
            public void setFront_price(String front_price) { this.front_price = front_price; }
            public String getPay_price() { return pay_price; }
            public void setPay_price(String pay_price) { this.pay_price = pay_price; }
            public String getDiscount_real_price() { return discount_real_price; }
            public void setDiscount_real_price(String discount_real_price) { this.discount_real_price = discount_real_price; }
            public boolean isNeed_append() { return need_append; }
            public void setNeed_append(boolean need_append) { this.need_append = need_append; }
            public StartBean getStart() { return start; }
            public void setStart(StartBean start) { this.start = start; }
            public DesBean getDes() { return des; }
            public void setDes(DesBean des) { this.des = des; }
            public List<ApproachAddress> getApproachAddress() { return approachAddress; }
            public void setApproachAddress(List<ApproachAddress> approachAddress) { this.approachAddress = approachAddress; }
            public List<SpotAddressBean> getSpotAddress() { return spotAddress; }
            public void setSpotAddress(List<SpotAddressBean> spotAddress) { this.spotAddress = spotAddress; }
            public List<GroupCarList> getGroupCarList() { return groupCarList; }
            public void setGroupCarList(List<GroupCarList> groupCarList) { this.groupCarList = groupCarList; }

            public static class StartBean implements Serializable {
                private String address;
                /**
                 * A missing coordinate leaves 0.0, the same as a real value of zero.
                 */
                private double lat;
                private double lon;
                public String getAddress() { return address; }
                public void setAddress(String address) { this.address = address; }
                public double getLat() { return lat; }
                public void setLat(double lat) { this.lat = lat; }
                public double getLon() { return lon; }
                public void setLon(double lon) { this.lon = lon; }
            }

            public static class DesBean implements Serializable {
                private String address;
                private double lat;
                private double lon;
                public String getAddress() { return address; }
                public void setAddress(String address) { this.address = address; }
                public double getLat() { return lat; }
                public void setLat(double lat) { this.lat = lat; }
                public double getLon() { return lon; }
                public void setLon(double lon) { this.lon = lon; }
            }

            /**
             * Shared with RootBusOrderDetail's approachAddress list; its isBack is an int, so Gson
             * expects a JSON number there.
             */
            public static class ApproachAddress implements Serializable {
                private String address;
                private double lat;
                private double lon;
                private int isBack;
                public String getAddress() { return address; }
                public void setAddress(String address) { this.address = address; }
                public double getLat() { return lat; }
                public void setLat(double lat) { this.lat = lat; }
                public double getLon() { return lon; }
                public void setLon(double lon) { this.lon = lon; }
                public int getIsBack() { return isBack; }
                public void setIsBack(int isBack) { this.isBack = isBack; }
            }

            /**
             * Like ApproachAddress but with an extra isStart flag; both flags are ints and expect
             * JSON numbers.
             */
            public static class SpotAddressBean implements Serializable {
                private String address;
                private double lat;
                private double lon;
                private int isBack;
                private int isStart;
                public String getAddress() { return address; }
                public void setAddress(String address) { this.address = address; }
                public double getLat() { return lat; }
                public void setLat(double lat) { this.lat = lat; }
                public double getLon() { return lon; }
                public void setLon(double lon) { this.lon = lon; }
                public int getIsBack() { return isBack; }
                public void setIsBack(int isBack) { this.isBack = isBack; }
                public int getIsStart() { return isStart; }
                public void setIsStart(int isStart) { this.isStart = isStart; }
            }

            /**
             * One car group of the order: the group's id and name plus groupNum and seatNum as
             * sent; nothing here multiplies or checks them, and each defaults to 0 when missing.
             */
            public static class GroupCarList implements Serializable {
                private int groupId;
                private String groupName;
                private int groupNum;
                private int seatNum;
                public int getGroupId() { return groupId; }
                public void setGroupId(int groupId) { this.groupId = groupId; }
                public String getGroupName() { return groupName; }
                public void setGroupName(String groupName) { this.groupName = groupName; }
                public int getGroupNum() { return groupNum; }
                public void setGroupNum(int groupNum) { this.groupNum = groupNum; }
                public int getSeatNum() { return seatNum; }
                public void setSeatNum(int seatNum) { this.seatNum = seatNum; }
            }
        }
    }
}
