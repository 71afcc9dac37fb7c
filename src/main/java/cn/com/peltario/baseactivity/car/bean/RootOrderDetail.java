/*
 * Describes one order as a response wrapper around an OrderBean, which holds the order's ids,
 * status, locations, pricing, driver, timing and review data plus a first and last track point.
 * Every type in the file implements Serializable, so the whole object graph, including both nested
 * track beans, can go through Java serialization; a nested field whose type lacked Serializable
 * would make writing the graph throw NotSerializableException. Methods only store and return
 * values; nothing is derived or checked.
 */
package cn.com.peltario.baseactivity.car.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and copies serialized before the change then fail to read back with
 * InvalidClassException.
 */
public class RootOrderDetail implements Serializable{

    /**
     * Null until setOrder is called, so readers of getOrder must handle that before reaching into
     * the nested fields.
     */
    private OrderBean order;
    /**
     * The message and success flag sit beside order; nothing here ties a true success to order
     * being non-null.
     */
    private String msg;
    private boolean success;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Ids and OrderStatus are ints and read back as 0 when never set, which cannot be told apart
     * from a real value of 0; every other scalar here is a String and reads back as null.
     */
    public static class OrderBean implements Serializable{

        private int CarDriverID;
        private int CarTypeID;
        private int PriceModeID;
        /**
         * Prices, distances and durations are Strings, so sums such as TotalKMAmount plus
         * TotalMinuteAmount must be parsed before adding, and nothing here keeps them consistent
         * with TotalAmount.
         */
        private String AddPerKM;
        private String AddPerMinute;
        private String BaseKM;
        private String BaseMinute;
        private String BasePrice;
        private String CarName;
        /**
         * Time values are plain Strings with no format check, so ordering them or doing date math
         * needs parsing first.
         */
        private String CreateTime;
        private String OrderID;
        /**
         * Any int can be stored; no range or set of allowed statuses is enforced here.
         */
        private int OrderStatus;
        private String PlateNo;
        private int SendCarID;
        private String StartLocationName;
        /**
         * Coordinates are separate X and Y Strings; StartLocationX pairs with StartLocationY and
         * ToLocationX with ToLocationY, and turning them into numbers is left to the caller.
         */
        private String StartLocationX;
        private String StartLocationY;
        private String TotalAmount;
        private String ToLocationName;
        private String ToLocationX;
        private String ToLocationY;
        private String TotalKM;
        private String TotalKMAmount;
        private String TotalMinute;
        private String TotalMinuteAmount;
        /**
         * Field names differ in case, AboutTotalAmount versus aboutTotalKMAmount and
         * aboutTotalMinuteAmount; the getters hide that, but anything that reads field names by
         * reflection sees them as written, so renaming one changes that name.
         */
        private String AboutTotalAmount;
        private String aboutTotalKMAmount;
        private String aboutTotalMinuteAmount;
        private String UserCarType;
        private String UseCarTime;
        private String ModeName;
        private String carTypeName;
        private String DriverName;
        /**
         * Phone values are Strings with no format or length check.
         */
        private String DriverTel;
        private String ContactMobile;
        private String estimateDistance;
        private String estimateDuration;
        private String StartDatetime;
        /**
         * review is a String and isComment a boolean; nothing links them, so one can be set
         * without the other.
         */
        private String review;
        private String EndDatetime;
        /**
         * Reached through two accessor pairs, isComment/setComment and isIsComment/setIsComment,
         * which read and write this same field, so either pair sees a change made through the
         * other. Defaults to false.
         */
        private boolean isComment;
        /**
         * Both track fields stay null unless set, so a caller needs a null check before calling
         * getLocationX or getLocationY on them.
         */
        private LastTrackBean lastTrack;
        private FirstTrackBean firstTrack;
        public String getCarTypeName() {
            return carTypeName;
        }

        public void setCarTypeName(String carTypeName) {
            this.carTypeName = carTypeName;
        }

        public String getModeName() {
            return ModeName;
        }

        public void setModeName(String modeName) {
            ModeName = modeName;
        }

        public String getStartDatetime() {
            return StartDatetime;
        }

        public void setStartDatetime(String startDatetime) {
            StartDatetime = startDatetime;
        }

        public String getEndDatetime() {
            return EndDatetime;
        }

        public void setEndDatetime(String endDatetime) {
            EndDatetime = endDatetime;
        }

        /**
         * Reads the same field as isIsComment; both pairs must be kept in step if the field is
         * renamed or retyped.
         */
        public boolean isComment() {
            return isComment;
        }

        public void setComment(boolean comment) {
            isComment = comment;
        }

        public String getAboutTotalKMAmount() {
            return aboutTotalKMAmount;
        }

        public void setAboutTotalKMAmount(String aboutTotalKMAmount) {
            this.aboutTotalKMAmount = aboutTotalKMAmount;
        }

        public String getAboutTotalMinuteAmount() {
            return aboutTotalMinuteAmount;
        }

        public void setAboutTotalMinuteAmount(String aboutTotalMinuteAmount) {
            this.aboutTotalMinuteAmount = aboutTotalMinuteAmount;
        }

        public String getUserCarType() {
            return UserCarType;
        }

        public void setUserCarType(String userCarType) {
            UserCarType = userCarType;
        }

        public String getUseCarTime() {
            return UseCarTime;
        }

        public void setUseCarTime(String useCarTime) {
            UseCarTime = useCarTime;
        }

        public String getAboutTotalAmount() {
            return AboutTotalAmount;
        }

        public void setAboutTotalAmount(String aboutTotalAmount) {
            AboutTotalAmount = aboutTotalAmount;
        }

        public String getAddPerKM() {
            return AddPerKM;
        }

        public void setAddPerKM(String addPerKM) {
            AddPerKM = addPerKM;
        }

        public String getAddPerMinute() {
            return AddPerMinute;
        }

        public void setAddPerMinute(String addPerMinute) {
            AddPerMinute = addPerMinute;
        }

        public String getBaseKM() {
            return BaseKM;
        }

        public void setBaseKM(String baseKM) {
            BaseKM = baseKM;
        }

        public String getBaseMinute() {
            return BaseMinute;
        }

        public void setBaseMinute(String baseMinute) {
            BaseMinute = baseMinute;
        }

        public String getBasePrice() {
            return BasePrice;
        }

        public void setBasePrice(String basePrice) {
            BasePrice = basePrice;
        }

        public int getCarDriverID() {
            return CarDriverID;
        }

        public void setCarDriverID(int carDriverID) {
            CarDriverID = carDriverID;
        }

        public String getCarName() {
            return CarName;
        }

        public void setCarName(String carName) {
            CarName = carName;
        }

        public int getCarTypeID() {
            return CarTypeID;
        }

        public void setCarTypeID(int carTypeID) {
            CarTypeID = carTypeID;
        }

        public String getContactMobile() {
            return ContactMobile;
        }

        public void setContactMobile(String contactMobile) {
            ContactMobile = contactMobile;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getDriverName() {
            return DriverName;
        }

        public void setDriverName(String driverName) {
            DriverName = driverName;
        }

        public String getDriverTel() {
            return DriverTel;
        }

        public void setDriverTel(String driverTel) {
            DriverTel = driverTel;
        }

        public String getEstimateDistance() {
            return estimateDistance;
        }

        public void setEstimateDistance(String estimateDistance) {
            this.estimateDistance = estimateDistance;
        }

        public String getEstimateDuration() {
            return estimateDuration;
        }

        public void setEstimateDuration(String estimateDuration) {
            this.estimateDuration = estimateDuration;
        }

        public FirstTrackBean getFirstTrack() {
            return firstTrack;
        }

        public void setFirstTrack(FirstTrackBean firstTrack) {
            this.firstTrack = firstTrack;
        }

        /**
         * Second read of isComment, returning exactly what isComment() returns.
         */
        public boolean isIsComment() {
            return isComment;
        }

        public void setIsComment(boolean isComment) {
            this.isComment = isComment;
        }

        public LastTrackBean getLastTrack() {
            return lastTrack;
        }

        public void setLastTrack(LastTrackBean lastTrack) {
            this.lastTrack = lastTrack;
        }

        public String getOrderID() {
            return OrderID;
        }

        public void setOrderID(String orderID) {
            OrderID = orderID;
        }

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            OrderStatus = orderStatus;
        }

        public String getPlateNo() {
            return PlateNo;
        }

        public void setPlateNo(String plateNo) {
            PlateNo = plateNo;
        }

        public int getPriceModeID() {
            return PriceModeID;
        }

        public void setPriceModeID(int priceModeID) {
            PriceModeID = priceModeID;
        }

        public String getReview() {
            return review;
        }

        public void setReview(String review) {
            this.review = review;
        }

        public int getSendCarID() {
            return SendCarID;
        }

        public void setSendCarID(int sendCarID) {
            SendCarID = sendCarID;
        }

        public String getStartLocationName() {
            return StartLocationName;
        }

        public void setStartLocationName(String startLocationName) {
            StartLocationName = startLocationName;
        }

        public String getStartLocationX() {
            return StartLocationX;
        }

        public void setStartLocationX(String startLocationX) {
            StartLocationX = startLocationX;
        }

        public String getStartLocationY() {
            return StartLocationY;
        }

        public void setStartLocationY(String startLocationY) {
            StartLocationY = startLocationY;
        }

        public String getToLocationName() {
            return ToLocationName;
        }

        public void setToLocationName(String toLocationName) {
            ToLocationName = toLocationName;
        }

        public String getToLocationX() {
            return ToLocationX;
        }

        public void setToLocationX(String toLocationX) {
            ToLocationX = toLocationX;
        }

        public String getToLocationY() {
            return ToLocationY;
        }

        public void setToLocationY(String toLocationY) {
            ToLocationY = toLocationY;
        }

        public String getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            TotalAmount = totalAmount;
        }

        public String getTotalKM() {
            return TotalKM;
        }

        public void setTotalKM(String totalKM) {
            TotalKM = totalKM;
        }

        public String getTotalKMAmount() {
            return TotalKMAmount;
        }

        public void setTotalKMAmount(String totalKMAmount) {
            TotalKMAmount = totalKMAmount;
        }

        public String getTotalMinute() {
            return TotalMinute;
        }

        public void setTotalMinute(String totalMinute) {
            TotalMinute = totalMinute;
        }

        public String getTotalMinuteAmount() {
            return TotalMinuteAmount;
        }

        public void setTotalMinuteAmount(String totalMinuteAmount) {
            TotalMinuteAmount = totalMinuteAmount;
        }

        /**
         * Same two String coordinates as FirstTrackBean but a separate type, so an instance of one
         * cannot be assigned where the other is expected even though their fields match.
         */
        public static class LastTrackBean implements Serializable{

            private String LocationX;
            private String LocationY;

            /**
             * Returns null until setLocationX is called.
             */
            public String getLocationX() {
                return LocationX;
            }

            public void setLocationX(String locationX) {
                LocationX = locationX;
            }

            public String getLocationY() {
                return LocationY;
            }

            public void setLocationY(String locationY) {
                LocationY = locationY;
            }
        }

        /**
         * Declared Serializable like its enclosing OrderBean; without that, serializing an
         * OrderBean whose firstTrack is non-null would throw NotSerializableException.
         */
        public static class FirstTrackBean implements Serializable{

            private String LocationX;
            private String LocationY;

            public String getLocationX() {
                return LocationX;
            }

            public void setLocationX(String locationX) {
                LocationX = locationX;
            }

            public String getLocationY() {
                return LocationY;
            }

            public void setLocationY(String locationY) {
                LocationY = locationY;
            }
        }
    }
}
