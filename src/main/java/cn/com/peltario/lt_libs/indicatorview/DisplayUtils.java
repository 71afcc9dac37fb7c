package cn.com.peltario.lt_libs.indicatorview;

import android.content.res.Resources;

/** dp to pixels on this screen. */
public class DisplayUtils {
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
