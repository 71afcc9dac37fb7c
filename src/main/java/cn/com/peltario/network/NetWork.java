/*
 * Builds full request URLs by prefixing a caller's path with one of several fixed service base
 * addresses. It also routes links: pages on a set of the app's own hosts stay in the app, while
 * other URLs go to the system as a view intent. Every member is static and no field is ever
 * changed.
 */
package cn.com.peltario.network;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class NetWork {


    private final static String DB_API = "http://tmp.api.dbgg.app.example/";
    public static final String CY_API = "http://wechat.app.example/";
    private static final String ZC_API = "http://tmp.api.zc.app.example";
    private static final String ONLINERE_TAILERS_API = "http://tmp.api.ecmarketing.app.example";
    private static final String SSHD_API = "http://tmp.api.competition.app.example/";
    private static final String SS_API = "http://tmp.api.competition.app.example/";
    private static final String MYGL_API = "http://pc.ticket.app.example/";
    public static final String YL_API = "https://ssl2.app.example/uat_api_gateway";
    private static final String ZSGJ_API = "http://tmp.api.zsgj.app.example/";


    private static final String CUSTOM_BUS = "http://test.api.cusbus.app.example/";
    private static final String CUSTOM_BUS_UP = "http://test.api.cusbus.app.example/";


    private static final String TESTING_SERVICE_URL = "http://tmp.api.ewallet.app.example";

    public static final String CUS_IMAGE = "http://test.api.cusbus.app.example/vl/cusbus/app/services/loadAppResource?url=";//定制获取图片

    public static final String YL_CONSUMPTION_CODE = "https://ssl2.app.example/uat_api_gateway";

    public static final String YL_CONSUMPTION_CODE_DEBUG = "http://test.api.gateway.app.example";

    /**
     * Plain concatenation, so url is appended after "url=" exactly as given, with no encoding.
     */
    public static String getImageURl(String url){
        return CUS_IMAGE+url;
    }




    public static String getCusBusUp(String url) {
        return CUSTOM_BUS + url;
    }

    /**
     * The base has no trailing slash, so the path should start with one: "/pay" gives YL_API +
     * "/ewallet/pay". The result matches getTestingServiceUrl for the same input.
     */
    public static String getCustomCode(String url){
        return YL_API+"/ewallet"+url;
    }

    public static String getCustomBus(String url) {
        return CUSTOM_BUS + url;
    }

    /**
     * ZC_API ends without a slash, unlike DB_API, so the caller's path must supply its own.
     */
    public static String getJTUrl(String url) {
        return ZC_API + url;
    }

    public static String getBusUrl(String url) {
        return DB_API + url;
    }

    public static String getTestingServiceUrl(String url) {
        return YL_API + "/ewallet"+url;
    }

    public static String getMyGl(String url) {
        return MYGL_API + url;
    }

    public static String getZsgjUrl(String url) {
        return ZSGJ_API + url;
    }

    public static String getSaiShiUrl(String url) {
        return SS_API + url;
    }

    /**
     * Returns the same URL as getBusUrl and getPayAPi for the same path.
     */
    public static String getTCUrl(String url) {
        return DB_API + url;
    }


    public static String getProduct(String url) {
        return ONLINERE_TAILERS_API + url;
    }

    public static String getPayAPi(String url) {
        return DB_API + url;
    }

    public static String getLvYou(String url) {
        return MYGL_API + url;
    }

    public static String getSSAPI(String url) {
        return SSHD_API + url;
    }

    public static String getYlAPi(String url) {
        return YL_API + url;
    }

    public static String getCYAPI(String url) {
        return CY_API + url;
    }


    public static String getYlConsumptionCode(String url){
        return YL_CONSUMPTION_CODE+url;
    }

    /** Whether url is a page of the app's own H5 sites (travel, tickets, competitions, bus), the pages its JS bridge serves. */
    public static boolean isAppPage(String url) {
        // A null url, or one without a host, leaves host null; that matches no site, so the method
        // returns false.
        String host = url == null ? null : Uri.parse(url).getHost();
        // Only hosts are compared, ignoring case, scheme, port and path. For example, an https
        // link to the same host as SS_API matches. SSHD_API shares that host, so it is covered
        // too.
        for (String site : new String[]{CY_API, MYGL_API, SS_API, DB_API}) {
            if (host != null && host.equalsIgnoreCase(Uri.parse(site).getHost())) {
                return true;
            }
        }
        return false;
    }

    /** A link to a page of another site opens outside the app (true); the app's own pages (false) load in the bridged WebView. */
    public static boolean openOtherSiteOutside(Context context, String url) {
        // App pages return false before any intent is built, so the caller keeps loading them
        // itself.
        if (isAppPage(url)) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // If no activity can handle the URL, the exception is only printed and true is still
            // returned, so callers treat the link as handled either way.
            e.printStackTrace();
        }
        return true;
    }

}
