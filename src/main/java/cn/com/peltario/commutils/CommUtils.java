package cn.com.peltario.commutils;

import java.math.BigDecimal;

/** Number display helpers. */
public class CommUtils {
    /** A money amount with two decimals. */
    public static String doubleToString(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
