/*
 * Models one page of order records from a paged list result: current, pages, size and total
 * describe the page, and records holds the RecordsBean entries on it. The class computes nothing;
 * every value arrives through the public fields or setters and is read back unchanged through the
 * getters. No link is kept among the paging numbers, so setTotal(45) leaves pages as it was even
 * when size is 10, and records may hold any number of entries. Primitive fields read 0 and records
 * reads null until something sets them.
 */
package com.telrolio.glcxw.base.respmodels;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so an instance can go through Java serialization; the records list and
 * each RecordsBean in it are written along with it, so every object reached from here must be
 * serializable as well, or writing fails with NotSerializableException.
 */
public class OrderListResponse implements Serializable {


    /**
     * Page number kept exactly as supplied; the class neither checks it against pages nor fixes
     * whether numbering starts at 0 or 1, so callers follow whatever the sender uses.
     */
    public int current;
    public int pages;
    /**
     * Stored by reference: setRecords keeps the caller's list and getRecords hands that same list
     * back, so changes made through either reference show up in this object.
     */
    public List<RecordsBean> records;
    public int size;
    /**
     * Supplied as a count, not derived from records, so records.size() and total can differ, for
     * example 10 entries on one page of a 45-record result.
     */
    public int total;

    public int getCurrent() {
        return current;
    }

    public int getPages() {
        return pages;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    /**
     * Replaces the reference outright; passing null clears the page's records, and later changes
     * to the passed list stay visible through getRecords.
     */
    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A flat set of public fields with no constructor logic or checks; unset String fields stay
     * null, int and long fields 0 and double fields 0.0, so a 0 can mean either a real zero or a
     * value never supplied.
     */
    public static class RecordsBean implements Serializable {

        /**
         * Numeric code whose readable label lives separately in businessTypeName; nothing here
         * keeps the two in step, so updating one through its setter leaves the other as it was.
         * The same holds for cardType, netcarType, orderStatus, orderType, payStatus, refundStatus
         * and repairStatus with their Name fields.
         */
        public int businessType; //外部需求方类型 businessType
        public String businessTypeName; //外部业务方类型名称
        public String carNumber; //车牌号
        public String carParkName; //停车场名称
        public int cardType; //支付方式 cardType
        public String cardTypeName; //支付方式
        /**
         * Held as a long with no unit fixed in this class; it is independent of startTime and
         * endTime, which are plain strings never parsed here to compute it.
         */
        public long duration; //停车时长 duration
        public String endLocation; //停车场区间
        public String endTime; //离场时间 endTime
        public String externalOrderNo; //外部业务订单号 externalOrderNo
        /**
         * An int rather than a boolean, so any integer can arrive here; the class does not
         * restrict it to particular values, and netcarType is treated the same way.
         */
        public int firstCard; //是否有首次卡券 firstCard
        public String merchantId; //商户 id merchantId
        public int netcarType; //是否网约车 netcarType
        public String netcarTypeName; //网约车类型 netcarTypeName
        public String orderContent; //订单内容label
        public String orderId; //订单号 orderId
        /**
         * Amounts in this class are doubles, binary floating point, so a decimal such as 0.1 is
         * stored only approximately and 0.1 + 0.2 evaluates to 0.30000000000000004; equality
         * checks between sums and stored amounts can miss by a tiny margin.
         */
        public double orderMoney; //订单金额 orderMoney
        public String orderNo; //订单号
        /**
         * orderRepairId and orderRepairNo are separate strings with no link to orderId or orderNo
         * enforced here; either may be null when no value was supplied.
         */
        public String orderRepairId; //补款订单id，orderRepairId
        public String orderRepairNo; //补款订单number，orderRepairNo
        public int orderStatus; //订单状态 orderStatus
        public String orderStatusName; //订单状态名称
        /**
         * Like startTime, endTime and refundTime, a string kept exactly as supplied; ordering or
         * subtracting these times needs parsing first, since string comparison matches time order
         * only when every value shares one fixed-width format.
         */
        public String orderTime; //下单时间 orderTime
        public int orderType; //订单明细类型 orderType
        public String orderTypeName; //  订单类型名称
        public int parkingType; //停车类型 parkingType
        public String payMethodName; //支付名称
        /**
         * No relation among orderMoney, payMoney, prepaidMoney, refundMoney and supplementedAmount
         * is enforced or computed here; each is set on its own, so any balance between them is
         * worked out by the caller.
         */
        public double payMoney; //已支付金额
        public int payStatus; //支付状态 payStatus
        public String payStatusName; //支付状态名称
        public String pileChargeGun; //充电枪口 pileChargeGun
        public String pileChargeGunId; //充电枪口 id pileChargeGunId
        public String pileChargingStationName; //充电站名称 pileChargingStationName
        public double prepaidMoney; //预付款
        /**
         * Kept as an opaque string; this class neither parses nor checks it, so any parameters
         * inside it are read only by whoever consumes it.
         */
        public String redirectUrl; //跳转地址及参数 redirectUrl
        public double refundMoney; //退款金额
        public int refundStatus; //退款状态 refundStatus
        public String refundStatusName; //退款状态名称
        public String refundTime; //退款时间
        public String remark; //备注 remark
        public int repairStatus; //补款状态 repairStatus
        public String repairStatusName; //补款状态名称
        public String startLocation; //停车地点 startLocation
        public String startTime; //进场时间 startTime
        public double supplementedAmount; //补款金额  supplementedAmount

        /**
         * Each getter returns its field directly and each setter assigns it without checks, so
         * reading a public field and calling its accessor always agree; for String fields the
         * getter can return null.
         */
        public int getBusinessType() {
            return businessType;
        }

        public String getBusinessTypeName() {
            return businessTypeName;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getCarParkName() {
            return carParkName;
        }

        public int getCardType() {
            return cardType;
        }

        public String getCardTypeName() {
            return cardTypeName;
        }

        public long getDuration() {
            return duration;
        }

        public String getEndLocation() {
            return endLocation;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getExternalOrderNo() {
            return externalOrderNo;
        }

        public int getFirstCard() {
            return firstCard;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public int getNetcarType() {
            return netcarType;
        }

        public String getNetcarTypeName() {
            return netcarTypeName;
        }

        public String getOrderContent() {
            return orderContent;
        }

        public String getOrderId() {
            return orderId;
        }

        public double getOrderMoney() {
            return orderMoney;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderRepairId() {
            return orderRepairId;
        }

        public String getOrderRepairNo() {
            return orderRepairNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getOrderTypeName() {
            return orderTypeName;
        }

        public int getParkingType() {
            return parkingType;
        }

        public String getPayMethodName() {
            return payMethodName;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public String getPayStatusName() {
            return payStatusName;
        }

        public String getPileChargeGun() {
            return pileChargeGun;
        }

        public String getPileChargeGunId() {
            return pileChargeGunId;
        }

        public String getPileChargingStationName() {
            return pileChargingStationName;
        }

        public double getPrepaidMoney() {
            return prepaidMoney;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public double getRefundMoney() {
            return refundMoney;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public String getRefundStatusName() {
            return refundStatusName;
        }

        public String getRefundTime() {
            return refundTime;
        }

        public String getRemark() {
            return remark;
        }

        public int getRepairStatus() {
            return repairStatus;
        }

        public String getRepairStatusName() {
            return repairStatusName;
        }

        public String getStartLocation() {
            return startLocation;
        }

        public String getStartTime() {
            return startTime;
        }

        public double getSupplementedAmount() {
            return supplementedAmount;
        }

        /**
         * Setters store the argument as given, including null for String fields and negative
         * numbers for numeric ones, with no side effect on any other field.
         */
        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public void setBusinessTypeName(String businessTypeName) {
            this.businessTypeName = businessTypeName;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public void setCarParkName(String carParkName) {
            this.carParkName = carParkName;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public void setCardTypeName(String cardTypeName) {
            this.cardTypeName = cardTypeName;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setEndLocation(String endLocation) {
            this.endLocation = endLocation;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setExternalOrderNo(String externalOrderNo) {
            this.externalOrderNo = externalOrderNo;
        }

        public void setFirstCard(int firstCard) {
            this.firstCard = firstCard;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setNetcarType(int netcarType) {
            this.netcarType = netcarType;
        }

        public void setNetcarTypeName(String netcarTypeName) {
            this.netcarTypeName = netcarTypeName;
        }

        public void setOrderContent(String orderContent) {
            this.orderContent = orderContent;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderMoney(double orderMoney) {
            this.orderMoney = orderMoney;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderRepairId(String orderRepairId) {
            this.orderRepairId = orderRepairId;
        }

        public void setOrderRepairNo(String orderRepairNo) {
            this.orderRepairNo = orderRepairNo;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderStatusName(String orderStatusName) {
            this.orderStatusName = orderStatusName;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setOrderTypeName(String orderTypeName) {
            this.orderTypeName = orderTypeName;
        }

        public void setParkingType(int parkingType) {
            this.parkingType = parkingType;
        }

        public void setPayMethodName(String payMethodName) {
            this.payMethodName = payMethodName;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public void setPayStatusName(String payStatusName) {
            this.payStatusName = payStatusName;
        }

        public void setPileChargeGun(String pileChargeGun) {
            this.pileChargeGun = pileChargeGun;
        }

        public void setPileChargeGunId(String pileChargeGunId) {
            this.pileChargeGunId = pileChargeGunId;
        }

        public void setPileChargingStationName(String pileChargingStationName) {
            this.pileChargingStationName = pileChargingStationName;
        }

        public void setPrepaidMoney(double prepaidMoney) {
            this.prepaidMoney = prepaidMoney;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setRefundMoney(double refundMoney) {
            this.refundMoney = refundMoney;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public void setRefundStatusName(String refundStatusName) {
            this.refundStatusName = refundStatusName;
        }

        public void setRefundTime(String refundTime) {
            this.refundTime = refundTime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRepairStatus(int repairStatus) {
            this.repairStatus = repairStatus;
        }

        public void setRepairStatusName(String repairStatusName) {
            this.repairStatusName = repairStatusName;
        }

        public void setStartLocation(String startLocation) {
            this.startLocation = startLocation;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setSupplementedAmount(double supplementedAmount) {
            this.supplementedAmount = supplementedAmount;
        }
    }
}
