package cn.com.peltario.beanentity;

/** A created payment order: its number and the web order id. */
public class PayBean {
    private boolean success;
    private String msg;
    private String orderNo;
    private String webOrderID;

    public boolean isSuccess() { return success; }
    public String getMsg() { return msg; }
    public String getOrderNo() { return orderNo; }
    public String getWebOrderID() { return webOrderID; }
}
