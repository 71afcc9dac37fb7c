/*
 * Holds a response made of a message, a success flag and a list of car type entries, each entry
 * carrying pricing and display values as plain fields with getter and setter pairs. No method
 * computes anything; each getter returns the value or reference as it was set, and fields never
 * set stay null, false or 0.
 */
package cn.com.peltario.baseactivity.car.bean;

import java.util.List;

public class RootGetCarTypeList {

    private String msg;
    private boolean success;
    /**
     * Stays null until setList is called; getList hands back this same list object, so changes a
     * caller makes to it show in this bean.
     */
    private List<ListBean> list;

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

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Pricing amounts such as BasePrice, BaseKM and AddPerKM are held as Strings, so any
     * arithmetic on them needs parsing first, and a null or non-numeric value fails at that parse
     * rather than here.
     */
    public static class ListBean {

        private int PriceModeID;
        private String TypeName;
        private String ModeName;
        private String BasePrice;
        private String BaseMinute;
        private String BaseKM;
        private String AddPerKM;
        private String AddPerMinute;
        private String ImageUrl;
        private String Remark;
        private int CarTypeID;
        private String TypeDesc;
        /**
         * The only field with an initializer, so a new entry reports false rather than null.
         * Because it is a boxed Boolean, setClick(null) stores null, and unboxing that into a
         * boolean would throw NullPointerException.
         */
        private Boolean Click = false;


        public Boolean getClick() {
            return Click;
        }

        public void setClick(Boolean click) {
            Click = click;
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

        public int getCarTypeID() {
            return CarTypeID;
        }

        public void setCarTypeID(int carTypeID) {
            CarTypeID = carTypeID;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getModeName() {
            return ModeName;
        }

        public void setModeName(String modeName) {
            ModeName = modeName;
        }

        public int getPriceModeID() {
            return PriceModeID;
        }

        public void setPriceModeID(int priceModeID) {
            PriceModeID = priceModeID;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getTypeDesc() {
            return TypeDesc;
        }

        public void setTypeDesc(String typeDesc) {
            TypeDesc = typeDesc;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }
    }
}
