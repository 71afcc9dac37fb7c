/*
 * Thin wrappers over android.util.Log.d, one with the fixed tag "LogUtils" and one that takes the
 * tag from the caller.
 */
package cn.com.peltario.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG="LogUtils";


    public static void loa_d(String s){
        Log.d(TAG,s);
    }

    public static void loa_d(String tag,String s){
        Log.d(tag,s);

    }


}
