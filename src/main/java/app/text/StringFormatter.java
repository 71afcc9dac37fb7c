package app.text;

import com.google.gson.JsonObject;

import java.util.Map;

import app.util.UserHolder;

/** Text joining and the signed-in checks/fields the screens put in front of requests. */
public class StringFormatter {

    /** The parts' texts joined with nothing between them. */
    public static String format(Object... parts) {
        return StrUtils.format(parts);
    }

    /** True when no member is signed in (no member id held). */
    public static boolean isLoggedOut(UserHolder.Companion holder) {
        String memberId = holder.getUserInfoBean().getMemberId();
        return memberId == null || memberId.isEmpty();
    }

    /** Adds the signed-in member's id under key to a JSON body. */
    public static void addUserProperty(UserHolder.Companion holder, JsonObject body, String key) {
        body.addProperty(key, holder.getUserInfoBean().getMemberId());
    }

    /** Puts the signed-in member's id under key into a parameter map. */
    public static void addUserProperty(UserHolder.Companion holder, Map<String, Object> params, String key) {
        params.put(key, holder.getUserInfoBean().getMemberId());
    }
}
