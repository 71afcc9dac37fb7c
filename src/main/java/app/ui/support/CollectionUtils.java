package app.ui.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Formatting of amounts, prices and distances, time-text comparison, and the hand-off to a navigation app. */
public class CollectionUtils {

    /** A number (or numeric text) with two decimals; null or unparsable reads as 0.00. */
    public static String formatMoney(Object value) {
        return twoDecimals(value);
    }

    public static String formatAmount(Object value) {
        return twoDecimals(value);
    }

    public static String format(Object value) {
        return twoDecimals(value);
    }

    public static String formatPrice(Object value) {
        return twoDecimals(value);
    }

    /** A distance in metres: under 1000 as "850m", else in kilometres with one decimal, "1.3km". */
    public static String formatDistance(String metres) {
        BigDecimal m = toDecimal(metres);
        if (m.compareTo(BigDecimal.valueOf(1000)) < 0) {
            return m.setScale(0, RoundingMode.HALF_UP).toPlainString() + "m";
        }
        return m.divide(BigDecimal.valueOf(1000), 1, RoundingMode.HALF_UP).toPlainString() + "km";
    }

    /** Orders two texts (e.g. "yyyy-MM-dd HH:mm:ss" times); null sorts first. */
    public static int compare(String a, String b) {
        if (a == null) return b == null ? 0 : -1;
        if (b == null) return 1;
        return a.compareTo(b);
    }

    /** Opens a navigation app on the destination (a geo: link the installed map app answers). */
    public static void navigate(Context context, double latitude, double longitude, String title) {
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude
                + "(" + Uri.encode(title == null ? "" : title) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private static String twoDecimals(Object value) {
        return toDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal toDecimal(Object value) {
        if (value == null) return BigDecimal.ZERO;
        if (value instanceof BigDecimal) return (BigDecimal) value;
        if (value instanceof Number) return new BigDecimal(value.toString());
        String text = value.toString().trim();
        if (TextUtils.isEmpty(text)) return BigDecimal.ZERO;
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
