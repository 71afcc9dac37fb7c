// Stand-in for the smartown codeView LtBase64 helper (not served): Base64 text of bytes.
package com.smartown.codeView;

import android.util.Base64;

public class LtBase64 {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
