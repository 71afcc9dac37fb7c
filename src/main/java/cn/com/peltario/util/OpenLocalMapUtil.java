/*
 * Checks whether three navigation apps are installed and hands a destination to one of them by
 * starting an ACTION_VIEW intent with that app's own URI scheme. Each isHave method tests whether
 * the app's private data directory exists. The open methods build their URI by plain string
 * concatenation and start it from the given context, and none of them checks installation first.
 * getBaiduMapUri only formats an intent URI string and leaves starting it to the caller.
 */
package cn.com.peltario.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class OpenLocalMapUtil {

    /**
     * 判断是是否有百度地图
     */
    public static boolean isHaveBaiduMap() {
        // Starts as true and is cleared when the directory is missing or the File access throws,
        // so the result is true only when the directory exists.
        boolean isInstall = true;
        try {
            File file = new File("/data/data/com.baidu.BaiduMap");
            if (!file.exists()) {
                isInstall = false;
            }
        } catch (Exception e) {
            isInstall = false;
        }
        return isInstall;
    }

    /**
     * 判断是是否有高德地图
     */
    public static boolean isHaveGaodeMap() {
        // Same existence test as isHaveBaiduMap, for a different package directory.
        boolean isInstall = true;
        try {
            File file = new File("/data/data/com.autonavi.minimap");
            if (!file.exists()) {
                isInstall = false;
            }
        } catch (Exception e) {
            isInstall = false;
        }
        return isInstall;
    }

    /**
     * 判断是是否有腾讯地图
     */
    public static boolean isHaveTencentMap() {
        // Same existence test as isHaveBaiduMap, for a different package directory.
        boolean isInstall = true;
        try {
            File file = new File("/data/data/com.tencent.map");
            if (!file.exists()) {
                isInstall = false;
            }
        } catch (Exception e) {
            isInstall = false;
        }
        return isInstall;
    }

    /**
     * 打开腾讯地图
     */
    public static void openTencentMap(Context context, String name, String lat, String lon) {
        // Every failure, including ActivityNotFoundException when no app handles the URI, is
        // swallowed by the empty catch, so the caller gets no sign that nothing opened.
        try{
            if(context == null){
                return ;
            }

            // Returns without opening anything if any of name, lat or lon is null or empty;
            // TextUtils.isEmpty treats both cases alike.
            if(TextUtils.isEmpty(name) || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)){
                return ;
            }

            StringBuilder sb = new StringBuilder();
            sb.append("qqmap://map/routeplan?type=drive&to=");
            sb.append(name);
            sb.append("&tocoord=");
            // Latitude comes first, then longitude, joined by a comma: lat 39.9 and lon 116.4 give
            // tocoord=39.9,116.4.
            sb.append(lat);
            sb.append(",");
            sb.append(lon);
            sb.append("&policy=2&referer=myapp");

            Uri uri = Uri.parse(sb.toString());

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);

        }catch(Exception e){
        }
    }

    /**
     * 打开高德地图
     */
    public static void openGaoDeMap(Context context,  String lat, String lon, String name) {
        // The argument order differs from openTencentMap: lat and lon come before name. There is
        // no null check or try here, so a null context or a missing app (ActivityNotFoundException
        // from startActivity) throws to the caller.
        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon + "&dname=" + name + "&dev=0&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);

    }

    /**
     * 打开百度地图
     */
    public static void openBaiduMap(Context context, String lat, String lon, String name) {
        // Takes the same argument order as openGaoDeMap. The destination is written as latlng
        // followed by name, separated by a pipe, and any exception propagates to the caller.
        Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + lat + "," + lon + "|name:" + name + "&mode=driving");

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);

    }

    /**
     * 生成百度地图驾车路线规划的 intent URI（起点、终点、区域、来源）
     */
    public static String getBaiduMapUri(String originLat, String originLon, String originName, String destinationLat,
                                        String destinationLon, String destinationName, String region, String src) {
        // The positional %n$s placeholders take, in argument order, origin lat, lon and name, then
        // destination lat, lon and name, then region and src. The tail after #Intent; carries the
        // scheme and target package in Android's intent-URI form.
        String uriStr = "intent://map/direction?origin=latlng:%1$s,%2$s|name:%3$s" + "&destination=latlng:%4$s,%5$s|name:%6$s&mode=driving&region=%7$s&src=%8$s#Intent;" + "scheme=bdapp;package=com.baidu.BaiduMap;end";
        // %s writes a null argument as the text "null"; originLat "31.2" and originLon "121.4"
        // give origin=latlng:31.2,121.4.
        uriStr = String.format(uriStr, originLat, originLon, originName, destinationLat, destinationLon,
                destinationName, region, src);

        return uriStr;

    }
}
