/*
 * Holds a reply's success flag, message and penalty amount.
 */
package cn.com.peltario.baseactivity.lybus.bean;

import java.io.Serializable;

/** Reply bean read with Gson/AbJsonUtil. */
public class RootPenaltyMoneyData implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Kept as a String, so the amount text is passed on exactly as the reply sent it, with no
     * numeric parsing here.
     */
    private String penaltyMoney;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getPenaltyMoney() { return penaltyMoney; }
    public void setPenaltyMoney(String penaltyMoney) { this.penaltyMoney = penaltyMoney; }
}
