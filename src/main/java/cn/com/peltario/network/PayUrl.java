package cn.com.peltario.network;

/** Payment paths of the cashier, relative to LyBusContant.getURL. */
public class PayUrl {
    public static final String YU_E_PAY = "pay/balancePay";
    public static final String ABC_PAY = "pay/abcPay";
    public static final String H5_PAY = "pay/h5PayUrl";
    public static final String ALI_PAY = "pay/aliPayUrl";
}
