package app.text;


import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import app.util.UserHolder;

/** String building the code does inline (concatenation, builders) and the member fields added to request bodies. */
public class StrUtils {

    /** The parts' texts joined with nothing between them ("a", 1 gives "a1"; null gives "null"). */
    public static String format(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) sb.append(p);
        return sb.toString();
    }

    public static String concat(Object... parts) {
        return format(parts);
    }

    public static String join(Object a, Object b) {
        return format(a, b);
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start == null ? "" : start);
    }

    /** Appends the parts to the builder and returns the whole text. */
    public static String appendAll(StringBuilder sb, Object... parts) {
        for (Object p : parts) sb.append(p);
        return sb.toString();
    }

    /** Adds the signed-in member's id under key. */
    public static void addMemberId(UserHolder.Companion holder, JsonObject body, String key) {
        body.addProperty(key, holder.getUserInfoBean().getMemberId());
    }

    /** Adds the member's last known position under key ("Longitude" or "Latitude"). */
    public static void addUserField(UserHolder.Companion holder, JsonObject body, String key) {
        String value = "Latitude".equalsIgnoreCase(key)
                ? holder.getUserInfo().getLatitude() : holder.getUserInfo().getLongitude();
        body.addProperty(key, value);
    }

    /** Redraws the list's rows; the list must be there (expr names it in the error). */
    public static void refreshAdapter(RecyclerView list, String expr) {
        if (list == null) throw new NullPointerException(expr + " must not be null");
        if (list.getAdapter() != null) list.getAdapter().notifyDataSetChanged();
    }

}
