/*
 * Holds one supplementary-payment record as a Serializable bean: order number, repair order
 * number, station name and amount, each with a plain getter and setter.
 */
package com.telrolio.glcxw.base.respmodels;

import java.io.Serializable;

public class CheckNumModel implements Serializable {
	public String orderNo;// 订单号
	public String orderRepairNo;// 补款订单号
	public String pileChargingStationName;// 充电站
	/**
	 * The amount is a binary double that reads as 0.0 when unset, so decimal amounts such as 0.1
	 * are not stored exactly.
	 */
	public double supplementedAmount;// 补款金额

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderRepairNo() {
		return orderRepairNo;
	}

	public String getPileChargingStationName() {
		return pileChargingStationName;
	}

	public double getSupplementedAmount() {
		return supplementedAmount;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderRepairNo(String orderRepairNo) {
		this.orderRepairNo = orderRepairNo;
	}

	public void setPileChargingStationName(String pileChargingStationName) {
		this.pileChargingStationName = pileChargingStationName;
	}

	public void setSupplementedAmount(double supplementedAmount) {
		this.supplementedAmount = supplementedAmount;
	}
}
