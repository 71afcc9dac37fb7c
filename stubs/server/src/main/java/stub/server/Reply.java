// Answer envelopes of the gateway stand-in, one per backend the app's clients read
// (models.BaseBean, JavaBaseBean, EvcsBaseBean, PayBaseBean and the PubKeyBean-style capitalised form).
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    private Reply() {
    }

    private static Map<String, Object> of(String ck, Object code, String mk, String msg, String dk, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(ck, code);
        m.put(mk, msg);
        if (data != null) m.put(dk, data); // a null data field breaks readers that take it as an object
        return m;
    }

    /** Member gateway (ApiService, BaseBean): code 200 success, info, Data. */
    public static Map<String, Object> ok(Object data) {
        return of("code", 200, "info", "成功", "Data", data);
    }

    public static Map<String, Object> fail(int code, String info) {
        return of("code", code, "info", info, "Data", null);
    }

    /** Capitalised form (PubKeyBean): Code, Info, Data. */
    public static Map<String, Object> okCaps(Object data) {
        return of("Code", 200, "Info", "成功", "Data", data);
    }

    /** Java gateway (JavaApiService /app/..., JavaBaseBean): code 0 success, message, data. */
    public static Map<String, Object> java(Object data) {
        return of("code", 0, "message", "成功", "data", data);
    }

    public static Map<String, Object> javaFail(int code, String message) {
        return of("code", code, "message", message, "data", null);
    }

    /** Charging gateway (JavaApiService /evcs/..., EvcsBaseBean): ret 0 success, msg, data. */
    public static Map<String, Object> evcs(Object data) {
        return of("ret", 0, "msg", "成功", "data", data);
    }

    public static Map<String, Object> evcsFail(int ret, String msg) {
        return of("ret", ret, "msg", msg, "data", null);
    }

    /** Pay gateway (PayBaseBean): status 1000 success, resultMsg, data. */
    public static Map<String, Object> pay(Object data) {
        return of("status", 1000, "resultMsg", "成功", "data", data);
    }

    public static Map<String, Object> payFail(int status, String msg) {
        return of("status", status, "resultMsg", msg, "data", null);
    }

    /** A small map for answer objects: map("a", 1, "b", "x"). */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }
}
