// Stand-in for the com.ugiant OkRequestParams: the fields of a BaseController request (values kept as given; lists of file paths for uploads).
package com.ugiant.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

public class OkRequestParams {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public void put(String key, Object value) {
        if (key != null && value != null) params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
