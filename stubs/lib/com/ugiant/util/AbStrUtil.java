// Stand-in for the com.ugiant AbStrUtil: string checks (mainland mobile number).
package com.ugiant.util;

public class AbStrUtil {
    public static Boolean isMobileNo(String str) {
        return str != null && str.matches("^1[3-9]\\d{9}$");
    }
}
