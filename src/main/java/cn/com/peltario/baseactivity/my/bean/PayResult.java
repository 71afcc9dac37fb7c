/*
 * Splits a raw result string into three values that callers read through getters, and rebuilds the
 * same shape in toString.
 */
package cn.com.peltario.baseactivity.my.bean;

import android.text.TextUtils;

/** Alipay PayTask result: parses the "resultStatus={..};result={..};memo={..}" string the SDK returns. */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three values null.
        if (TextUtils.isEmpty(rawResult)) return;
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) resultStatus = gatValue(resultParam, "resultStatus");
            if (resultParam.startsWith("result")) result = gatValue(resultParam, "result");
            if (resultParam.startsWith("memo")) memo = gatValue(resultParam, "memo");
        }
    }

    private String gatValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) return null;
        int end = content.lastIndexOf("}");
        // Takes the text between the key's "={" and the last "}" of the entry, so "memo={ok}"
        // gives "ok"; an entry without the prefix, or with no closing brace after it, gives null.
        return end > start ? content.substring(start + prefix.length(), end) : null;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() { return resultStatus; }
    public String getMemo() { return memo; }
    public String getResult() { return result; }
}
