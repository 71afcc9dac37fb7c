/*
 * Builds JSON-style strings from string maps in four ways: by hand with quoted values, by hand
 * with sorted keys, through fastjson, and through fastjson with every character then sorted. A
 * null or empty map gives "{}" in each case. The hand-built forms insert keys and values as they
 * are, without escaping, and write the riskInfo value without quotes.
 */
package cn.com.peltario.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

public class HashmapToJson {

    /**
     * Entries follow HashMap iteration order. For {a=1, riskInfo={"x":2}} the output is
     * {"a":"1","riskInfo":{"x":2}} in some order, so riskInfo must already be JSON text.
     */
    public static String hashToJson(HashMap<String, String> hashMap) {

        if (hashMap == null || hashMap.size() == 0) {
            return "{}";
        } else {
            StringBuffer json = new StringBuffer();
            json.append("{");

            Set<String> set = hashMap.keySet();
            boolean isInsert = false;
            for (String str : set) {
                String value = hashMap.get(str);
                //riskInfo的值不用增加引号
                if (str.equals("riskInfo")) {
                    json.append("\"" + str + "\":");
                    json.append(value + ",");
                    isInsert = true;
                } else {
                    json.append("\"" + str + "\":");
                    json.append("\"" + value + "\",");
                    isInsert = true;
                }
            }
            // Drops the comma after the last entry.
            if (isInsert) {
                json.deleteCharAt(json.length() - 1);
            }
            json.append("}");
            return json.toString();
        }
    }

    /**
     * Same output as hashToJson, but keys are sorted in natural String order, so keys b and a
     * always produce {"a":...,"b":...} regardless of map order.
     */
    public static String hastToJsonSort(HashMap<String, String> hashMap) {
        if (hashMap == null || hashMap.size() == 0) {
            return "{}";
        } else {
            StringBuffer json = new StringBuffer();
            json.append("{");

            Set<String> set = hashMap.keySet();
            /******************* 对map做key排序 ********************/
            String[] keyArray = new String[set.size()];
            int index = 0;
            for (String key : set) {
                keyArray[index] = key;
                index++;
            }
            Arrays.sort(keyArray);
            /******************* 对map做key排序 ********************/
            boolean isInsert = false;
            for (String str : keyArray) {
                String value = hashMap.get(str);
                json.append("\"" + str + "\":");
                if (str.equals("riskInfo")) {
                    // The copy through a char array keeps the same text, but a null riskInfo
                    // throws NullPointerException here, while other null values are written as
                    // "null" in quotes.
                    value = String.valueOf(value.toCharArray());
                    json.append(value + ",");
                } else {
                    json.append("\"" + value + "\"" + ",");
                }
                isInsert = true;
            }
            if (isInsert) {
                json.deleteCharAt(json.length() - 1);
            }
            json.append("}");
            return json.toString();
        }

    }

    //把json串的字符排序后返回
    public static String hashToJsonStringWithSort(HashMap<String, String> hashMap) {
        if (hashMap == null || hashMap.size() == 0) {
            return "{}";
        } else {
            String json = JSON.toJSONString(hashMap);
            LogUtils.loa_d("signInfo", json);
            char[] chars = json.toCharArray();
            Arrays.sort(chars);
            return String.valueOf(chars);
        }
    }

    // 传入的是已经改排序好的json串
    public static String hashToJsonStringWithSort(String requestStr) {
        return TextUtils.isEmpty(requestStr) ? "{}" : requestStr;
    }

    public static String mapToJson(HashMap<String, String> hashMap) {
        if (hashMap == null || hashMap.size() == 0) {
            return "{}";
        } else {
            return JSON.toJSONString(hashMap);
        }
    }
}
