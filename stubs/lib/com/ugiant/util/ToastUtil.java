// Stand-in for the com.ugiant ToastUtil: shows a short toast, reusing one Toast so repeated messages do not queue.
package com.ugiant.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;

    public static void show(Context context, String text) {
        if (context == null || text == null) return;
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
