/*
 * Holds a reply's success flag, message and a list of amounts with gift amounts, each carrying a
 * select flag.
 */
package cn.com.peltario.baseactivity.my.bean;

import java.io.Serializable;
import java.util.List;

/** Reply bean read with Gson/AbJsonUtil. */
public class RechargeListBean implements Serializable {
    private boolean success;
    private String msg;
    /**
     * Null, not empty, when the reply has no list key.
     */
    private List<BeanData> list;
    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public List<BeanData> getList() { return list; }
    public void setList(List<BeanData> list) { this.list = list; }

    public static class BeanData implements Serializable {
        private String money;
        private String giftMoney;
        /**
         * False after parsing unless the reply sends select; setSelect lets callers change it
         * afterwards, and it is serialized with the rest of the entry.
         */
        private boolean select;
        public String getMoney() { return money; }
        public void setMoney(String money) { this.money = money; }
        public String getGiftMoney() { return giftMoney; }
        public void setGiftMoney(String giftMoney) { this.giftMoney = giftMoney; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
    }
}
