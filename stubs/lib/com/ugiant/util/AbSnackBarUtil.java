// Stand-in for the com.ugiant AbSnackBarUtil: a long material Snackbar with text and background colours.
package com.ugiant.util;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

public class AbSnackBarUtil {
    public static final int white = Color.WHITE;
    public static final int black = Color.BLACK;

    public static Snackbar LongSnackbar(View view, String message, int messageColor, int backgroundColor) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View sv = snackbar.getView();
        sv.setBackgroundColor(backgroundColor);
        TextView tv = sv.findViewById(com.google.android.material.R.id.snackbar_text);
        if (tv != null) tv.setTextColor(messageColor);
        return snackbar;
    }
}
