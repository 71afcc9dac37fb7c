/*
 * Maps the full detail of one order: OrderBean carries identity, numeric type and status codes
 * with their display strings, dates and times, passenger and contact data, price amounts and
 * flags, then nested start and destination points, address lists, car counts and drivers with
 * their cars. Gson fills every level by matching JSON keys to field names, so names such as
 * start_date and person_num are the wire keys. Every nested class is Serializable so the whole
 * graph can go through Java serialization. Approach stops reuse a nested type from
 * RootBusOrderList, so both replies share that entry's shape.
 */
package cn.com.peltario.baseactivity.lybus.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class RootBusOrderDetail implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Null when the reply has no "order" object, so check it as well as success before use.
     */
    private OrderBean order;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public OrderBean getOrder() { return order; }
    public void setOrder(OrderBean order) { this.order = order; }

    public static class OrderBean implements Serializable {
        /**
         * Primitive ints default to 0 when a key is missing, so 0 in id, type, status, is_back or
         * person_num can mean absent as well as a real 0.
         */
        private int id;
        private String code;
        /**
         * type and status are numeric codes whose display text arrives separately in typeStr and
         * statusStr; nothing here maps one to the other.
         */
        private int type;
        private String typeStr;
        private int status;
        private String statusStr;
        private String route_id;
        private String routeName;
        /**
         * Dates and times are kept as the strings sent and aren't parsed here, so whoever reads
         * them must handle their format and null.
         */
        private String start_date;
        private String start_time;
        private String end_date;
        private String back_time;
        /**
         * is_back is an int flag here, whereas RootBusOrderList's entries carry only the text
         * isBackStr.
         */
        private int is_back;
        private int person_num;
        private String contact_name;
        private String contact_mobile;
        private String remark;
        /**
         * All amounts are strings as received, so any sum or comparison needs parsing by the
         * caller, which must also allow for null or empty values.
         */
        private String expect_price;
        private String front_price;
        private String pay_price;
        private String discount_real_price;
        private String appendMoney;
        private String refundMoney;
        /**
         * Booleans default to false when their key is missing, which reads the same as an explicit
         * false.
         */
        private boolean can_confirm;
        private boolean hasAppend;
        private boolean hasRefund;
        private boolean need_append;
        /**
         * start and des have identical shapes but are separate types; each is null when the reply
         * lacks its key.
         */
        private StartBean start;
        private DesBean des;
        /**
         * Uses RootBusOrderList.PageBean.ListBean.ApproachAddress, so moving or renaming that
         * nested class, or changing its fields, changes how this list parses too.
         */
        private List<RootBusOrderList.PageBean.ListBean.ApproachAddress> approachAddress;
        /**
         * Each of these lists stays null when its key is missing and is empty when the reply sends
         * [].
         */
        private List<AddressBean> address;
        private List<CarInfoBean> carInfo;
        private List<DriverListBean> driverList;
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
        public String getStatusStr() { return statusStr; }
        public void setStatusStr(String statusStr) { this.statusStr = statusStr; }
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
        public int getIs_back() { return is_back; }
        public void setIs_back(int is_back) { this.is_back = is_back; }
        public int getPerson_num() { return person_num; }
        public void setPerson_num(int person_num) { this.person_num = person_num; }
        public String getContact_name() { return contact_name; }
        public void setContact_name(String contact_name) { this.contact_name = contact_name; }
        public String getContact_mobile() { return contact_mobile; }
        public void setContact_mobile(String contact_mobile) { this.contact_mobile = contact_mobile; }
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
        public String getAppendMoney() { return appendMoney; }
        public void setAppendMoney(String appendMoney) { this.appendMoney = appendMoney; }
        public String getRefundMoney() { return refundMoney; }
        public void setRefundMoney(String refundMoney) { this.refundMoney = refundMoney; }
        public boolean isCan_confirm() { return can_confirm; }
        public void setCan_confirm(boolean can_confirm) { this.can_confirm = can_confirm; }
        public boolean isHasAppend() { return hasAppend; }
        public void setHasAppend(boolean hasAppend) { this.hasAppend = hasAppend; }
        public boolean isHasRefund() { return hasRefund; }
        public void setHasRefund(boolean hasRefund) { this.hasRefund = hasRefund; }
        public boolean isNeed_append() { return need_append; }
        public void setNeed_append(boolean need_append) { this.need_append = need_append; }
        public StartBean getStart() { return start; }
        public void setStart(StartBean start) { this.start = start; }
        public DesBean getDes() { return des; }
        public void setDes(DesBean des) { this.des = des; }
        public List<RootBusOrderList.PageBean.ListBean.ApproachAddress> getApproachAddress() { return approachAddress; }
        public void setApproachAddress(List<RootBusOrderList.PageBean.ListBean.ApproachAddress> approachAddress) { this.approachAddress = approachAddress; }
        public List<AddressBean> getAddress() { return address; }
        public void setAddress(List<AddressBean> address) { this.address = address; }
        public List<CarInfoBean> getCarInfo() { return carInfo; }
        public void setCarInfo(List<CarInfoBean> carInfo) { this.carInfo = carInfo; }
        public List<DriverListBean> getDriverList() { return driverList; }
        public void setDriverList(List<DriverListBean> driverList) { this.driverList = driverList; }

        public static class StartBean implements Serializable {
            private String address;
            /**
             * A missing lat or lon leaves 0.0, which is also a valid coordinate, so a point at 0,0
             * may mean absent.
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
         * Adds an id, a name and flags to a point; isBack and isStart are ints rather than
         * booleans, so Gson expects JSON numbers for them and rejects true or false.
         */
        public static class AddressBean implements Serializable {
            private int id;
            private String name;
            private String address;
            private double lat;
            private double lon;
            /**
             * canDelete, unlike the two int flags beside it, must arrive as a JSON boolean.
             */
            private boolean canDelete;
            private int isBack;
            private int isStart;
            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getAddress() { return address; }
            public void setAddress(String address) { this.address = address; }
            public double getLat() { return lat; }
            public void setLat(double lat) { this.lat = lat; }
            public double getLon() { return lon; }
            public void setLon(double lon) { this.lon = lon; }
            public boolean isCanDelete() { return canDelete; }
            public void setCanDelete(boolean canDelete) { this.canDelete = canDelete; }
            public int getIsBack() { return isBack; }
            public void setIsBack(int isBack) { this.isBack = isBack; }
            public int getIsStart() { return isStart; }
            public void setIsStart(int isStart) { this.isStart = isStart; }
        }

        /**
         * Pairs a count with a car whose only field is a name; num defaults to 0 when its key is
         * missing.
         */
        public static class CarInfoBean implements Serializable {
            private int num;
            private CarBean car;
            public int getNum() { return num; }
            public void setNum(int num) { this.num = num; }
            public CarBean getCar() { return car; }
            public void setCar(CarBean car) { this.car = car; }

            /**
             * This CarBean is a different class from DriverListBean.CarBean, which also carries
             * plate_no; code must name the enclosing class to pick the right one.
             */
            public static class CarBean implements Serializable {
                private String name;
                public String getName() { return name; }
                public void setName(String name) { this.name = name; }
            }
        }

        /**
         * Each entry pairs one car with one driver; either is null when its key is missing.
         */
        public static class DriverListBean implements Serializable {
            private CarBean car;
            private DriverBean driver;
            public CarBean getCar() { return car; }
            public void setCar(CarBean car) { this.car = car; }
            public DriverBean getDriver() { return driver; }
            public void setDriver(DriverBean driver) { this.driver = driver; }

            /**
             * Adds plate_no to the name; Gson maps it from the key "plate_no".
             */
            public static class CarBean implements Serializable {
                private String name;
                private String plate_no;
                public String getName() { return name; }
                public void setName(String name) { this.name = name; }
                public String getPlate_no() { return plate_no; }
                public void setPlate_no(String plate_no) { this.plate_no = plate_no; }
            }

            public static class DriverBean implements Serializable {
                private String name;
                private String mobile;
                public String getName() { return name; }
                public void setName(String name) { this.name = name; }
                public String getMobile() { return mobile; }
                public void setMobile(String mobile) { this.mobile = mobile; }
            }
        }
    }
}
