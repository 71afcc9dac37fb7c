/*
 * Builds a JSON string with fastjson's JSON.toJSONString from a map holding the Build.PRODUCT
 * name, a DeviceUtils id, platform type 0 and the outer IP from NetIpUtils.
 */
package cn.com.peltario.util;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class RiskInfoUtils {
    public static String getRiskInfoJson(Context context){
        String deviceName = Build.PRODUCT;
        Map<String,Object> map=new HashMap<String, Object>();
        map.put("deviceName",deviceName);
        map.put("deviceId",DeviceUtils.getUniqueId(context));
        map.put("type", 0);//0安卓
        map.put("ip",NetIpUtils.getOuterNetIP());
        return JSON.toJSONString(map);
    }
}
