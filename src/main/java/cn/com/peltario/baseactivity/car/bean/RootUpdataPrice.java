/*
 * Wraps a result with a message and success flag; ResultBean breaks a price into a base price,
 * kilometre and minute additions, a total, and the kilometre and minute counts, all as Strings.
 * Unlike RootOrderDetail, these types are not Serializable.
 */
package cn.com.peltario.baseactivity.car.bean;

public class RootUpdataPrice {

    private ResultBean result;
    private String msg;
    private boolean success;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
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
     * Nothing here checks that TotalMoney equals BasePrice plus AddKMMoney plus AddMinuteMoney;
     * each value is stored exactly as set.
     */
    public static class ResultBean {

        private String AddKMMoney;
        private String AddMinuteMoney;
        private String BasePrice;
        private String KM;
        private String Minute;
        private String TotalMoney;

        public String getAddKMMoney() {
            return AddKMMoney;
        }

        public void setAddKMMoney(String addKMMoney) {
            AddKMMoney = addKMMoney;
        }

        public String getAddMinuteMoney() {
            return AddMinuteMoney;
        }

        public void setAddMinuteMoney(String addMinuteMoney) {
            AddMinuteMoney = addMinuteMoney;
        }

        public String getBasePrice() {
            return BasePrice;
        }

        public void setBasePrice(String basePrice) {
            BasePrice = basePrice;
        }

        public String getKM() {
            return KM;
        }

        public void setKM(String KM) {
            // The parameter shares the field's name, so this. is required; a bare KM = KM would
            // assign the parameter to itself and leave the field null.
            this.KM = KM;
        }

        public String getMinute() {
            return Minute;
        }

        public void setMinute(String minute) {
            Minute = minute;
        }

        public String getTotalMoney() {
            return TotalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            TotalMoney = totalMoney;
        }
    }
}
