// Stand-in for AMap search SDK's com.amap.api.services.core.AMapException.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_INVALID_USER_KEY = 1002;
    public static final String AMAP_CLIENT_INVALID_PARAMETER = "无效的参数 - IllegalArgumentException";
    private int errorCode = CODE_AMAP_SUCCESS;

    public AMapException() {
    }

    /**
     * Sets 1901 for any message; AMap derives the code from it.
     */
    public AMapException(String message) {
        super(message);
        errorCode = 1901;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
