package cn.com.peltario.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import cn.com.peltario.shared.ShareLogin;

import com.ugiant.http.AbHttpUtil;
import com.ugiant.image.AbImageLoader;
import com.ugiant.util.AbSharedUtil;

import java.security.MessageDigest;

/**
 * The Java app's application-wide state: the application context, the screen size, the shared
 * AbHttpUtil and AbImageLoader. init() runs when the application starts (MyApplication.onCreate).
 */
public class TheApp {
    public static Context instance;
    public static int screenWidth;
    public static int screenHeight;
    public static AbHttpUtil mAbHttpUtil;
    public static AbImageLoader mAbImageLoader;

    public static void init(Application app) {
        instance = app;
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mAbHttpUtil = AbHttpUtil.getInstance(app);
        mAbImageLoader = new AbImageLoader(app);
        ShareLogin.init(app);
        // AbActivity reads the last-activity time as a number from the first screen on.
        if (AbSharedUtil.getString(app, "updataEndTime") == null) {
            AbSharedUtil.putString(app, "updataEndTime", System.currentTimeMillis() + "");
        }
    }

    /** The SHA1 fingerprint of the app's signing certificate, as AA:BB:... */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) return null;
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) sb.append(':');
                sb.append(String.format("%02X", digest[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
