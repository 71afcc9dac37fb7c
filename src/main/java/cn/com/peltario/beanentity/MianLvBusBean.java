/*
 * Models a product-list reply with an int status, a message and a list of DataBean entries. Each
 * entry has a code, a name, a ticket total, a lowest price and a logo link.
 */
package cn.com.peltario.beanentity;

import java.util.List;

/** The business/scenic products list; status 1000 means success. */
public class MianLvBusBean {
    /**
     * An int code, unlike the success boolean that the other beans use.
     */
    private int status;
    private String msg;
    private List<DataBean> data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String uiCode;
        private String uiName;
        private int allTicket;
        private double minPrice;
        private String newUILogoURL;

        public String getUiCode() { return uiCode; }
        public String getUiName() { return uiName; }
        public int getAllTicket() { return allTicket; }
        public double getMinPrice() { return minPrice; }
        public String getNewUILogoURL() { return newUILogoURL; }
    }
}
