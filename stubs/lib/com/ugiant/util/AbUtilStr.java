// Stand-in for the com.ugiant AbUtilStr: null-safe text for display.
package com.ugiant.util;

public class AbUtilStr {
    public static String setString(String str) {
        if (str == null || "null".equals(str)) return "";
        return str;
    }
}
