// Stand-in for the com.ugiant AbRequestParams: form fields of an AbHttpUtil request.
package com.ugiant.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class AbRequestParams {
    private final Map<String, String> urlParams = new LinkedHashMap<>();

    public void put(String key, Object value) {
        if (key != null && value != null) urlParams.put(key, String.valueOf(value));
    }

    public Map<String, String> getParamsList() {
        return urlParams;
    }
}
