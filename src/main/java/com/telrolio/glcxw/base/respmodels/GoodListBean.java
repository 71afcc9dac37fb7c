/*
 * Lists the goods or tickets sold for a scenic spot. Each item has an id, a name, a type, a price
 * and a checked flag.
 */
package com.telrolio.glcxw.base.respmodels;

import java.util.List;

/** Tickets/goods of a scenic spot. */
public class GoodListBean implements java.io.Serializable {
    public List<GoodsListBean> goodsList;
    public List<GoodsListBean> getGoodsList() { return goodsList; }
    public void setGoodsList(List<GoodsListBean> v) { this.goodsList = v; }
    /**
     * One item on sale.
     */
    public static class GoodsListBean implements java.io.Serializable {
        public String goodsId;
        public String goodsName;
        public String goodsType;
        /**
         * The price is a String, unlike the double prices in other answers here.
         */
        public String price;
        /**
         * A selection flag kept with the item and changed through setChecked.
         */
        public boolean isChecked;
        public String getGoodsId() { return goodsId; }
        public void setGoodsId(String v) { this.goodsId = v; }
        public String getGoodsName() { return goodsName; }
        public void setGoodsName(String v) { this.goodsName = v; }
        public String getGoodsType() { return goodsType; }
        public void setGoodsType(String v) { this.goodsType = v; }
        public String getPrice() { return price; }
        public void setPrice(String v) { this.price = v; }
        public boolean isChecked() { return isChecked; }
        public void setChecked(boolean v) { this.isChecked = v; }
    }
}
