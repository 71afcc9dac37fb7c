/*
 * Integer codes 0 through 10 name payment-flow steps and outcomes, as the inline notes say. Each
 * value is distinct, so a switch on them needs one case per code.
 */
package cn.com.peltario.baseactivity.my.consumption.contant;

public class ContantProcess {
    public static final int GETCODE = 0;//获取二维码
    public static final int NEEDPAYMENTPASSWORD = 1;//需要支付密码
    public static final int MAXIMUMPAYMENT = 2;//最大支付金额
    public static final int PAYMENTPASSWORD =3;//支付密码错误
    public static final int PAYSUCCESS = 4;//支付成功继续扫码
    public static final int CONSUMERTRANSACTION = 5;//消费交易续订
    public static final int TRANSACTIONREFUND = 6;//交易退款
    public static final int TRADECORRECTION = 7;//交易冲正
    public static final int TRANSACTIONREVOCATION = 8;//交易撤销
    public static final int EXPIRED = 9;//二维码过期，重新生成
    public static final int CANCELLATIONOFPAYMEN = 10;//取消支付
}
