/*
 * Applies a computed text size to TextViews only, with font padding turned off; other views are
 * skipped. attrVal is 4 and defaultBaseWidth is false.
 */
package com.dalmeno.attr;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class TextSizeAttr extends AutoAttr {

    public TextSizeAttr(int pxVal, int baseVal, int type) {
        super(pxVal, baseVal, type);
    }

    @Override
    protected void execute(View view, int val) {
        if (!(view instanceof TextView))
            return;

        ((TextView) view).setIncludeFontPadding(false);
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, val);
    }

    @Override
    protected int attrVal() {
        return 4;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return false;
    }
}
