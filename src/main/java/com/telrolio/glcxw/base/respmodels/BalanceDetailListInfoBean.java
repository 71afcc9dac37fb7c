/*
 * Plain holder for one charging entry, with its balance, name, time and type as strings plus an
 * int Type, each public with a getter and setter.
 */
package com.telrolio.glcxw.base.respmodels;

public class BalanceDetailListInfoBean {

    /**
     * Balance is kept as a String, so any arithmetic requires the caller to parse it first.
     */
    public String ChargingBalance;
    public String ChargingName;
    public String ChargingTime;
    public String ChargingType;
    /**
     * Set independently of the String ChargingType; nothing links the two values.
     */
    public int Type;

    public String getChargingBalance() {
        return ChargingBalance;
    }

    public void setChargingBalance(String ChargingBalance) {
        this.ChargingBalance = ChargingBalance;
    }

    public String getChargingName() {
        return ChargingName;
    }

    public void setChargingName(String ChargingName) {
        this.ChargingName = ChargingName;
    }

    public String getChargingTime() {
        return ChargingTime;
    }

    public void setChargingTime(String ChargingTime) {
        this.ChargingTime = ChargingTime;
    }

    public String getChargingType() {
        return ChargingType;
    }

    public void setChargingType(String ChargingType) {
        this.ChargingType = ChargingType;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }
}
