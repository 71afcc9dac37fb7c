/*
 * Keeps login state in shared preferences through AbSharedUtil and builds request fields from that
 * state. It also holds Base64 helpers for UTF-8 text.
 */
package cn.com.peltario.commutils;

import android.util.Base64;

import cn.com.peltario.base.TheApp;

import com.ugiant.okhttp.OkRequestParams;
import com.ugiant.util.AbSharedUtil;

import java.nio.charset.StandardCharsets;

/** Shared request and session helpers of the Java app. */
public class BaseUtils {

    /** Forgets the logged-in member. */
    public static void clearLoginInfo() {
        // Writes empty defaults instead of removing keys, so readers get false, 0 or an empty
        // string after logout.
        AbSharedUtil.putBoolean(TheApp.instance, "islogin", false);
        AbSharedUtil.putInt(TheApp.instance, "memberId", 0);
        AbSharedUtil.putString(TheApp.instance, "token", "");
        AbSharedUtil.putString(TheApp.instance, "loginName", "");
        AbSharedUtil.putString(TheApp.instance, "memberName", "");
        AbSharedUtil.putString(TheApp.instance, "imageUrl", "");
        AbSharedUtil.putBoolean(TheApp.instance, "isWeChatLogin", false);
        AbSharedUtil.putInt(TheApp.instance, "isBoundMobile", 0);
        AbSharedUtil.putInt(TheApp.instance, "isBindWeChat", 0);
    }

    /** Adds the logged-in member's id and sign to a request. */
    public static void setParams(OkRequestParams params) {
        // Read fresh on every call, so a request built after clearLoginInfo() carries memberId 0
        // and a sign made from an empty token.
        int memberId = AbSharedUtil.getInt(TheApp.instance, "memberId");
        params.put("memberId", memberId);
        params.put("sign", MD5String.SignUser(memberId, AbSharedUtil.getString(TheApp.instance, "token")));
    }

    public static String Base64EncodeData(String data) {
        // NO_WRAP keeps the output on one line: "abc" (3 bytes) gives 4 characters.
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Base64 text back to plain text. */
    public static String decode(String data) {
        if (data == null) return null;
        // DEFAULT accepts line breaks in the input; malformed Base64 makes Base64.decode throw
        // IllegalArgumentException.
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
