package cn.com.peltario.baseactivity.my.bean;

/** Reply of the service-phone query (CarContant.SERVICEPHONE): the customer-service number. */
public class RootServicePhone {
    private boolean success;
    private String msg;
    private String tel;

    public boolean isSuccess() { return success; }
    public String getMsg() { return msg; }
    public String getTel() { return tel; }
}
