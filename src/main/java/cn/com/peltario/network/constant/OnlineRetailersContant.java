package cn.com.peltario.network.constant;

/** URL of the online-retail product list. */
public class OnlineRetailersContant {
    public static final String LIST_PRODUCT_API = "http://tmp.api.ecmarketing.app.example/api/product/list";
}
