/*
 * Writes a computed value into a view's right margin and leaves views without MarginLayoutParams
 * unchanged. attrVal is 128, a single bit distinct from the other attribute classes shown, and
 * defaultBaseWidth is true, as it is for width and the left margin.
 */
package com.dalmeno.attr;

import android.view.View;
import android.view.ViewGroup;

public class MarginRightAttr extends AutoAttr {

    public MarginRightAttr(int pxVal, int baseVal, int type) {
        super(pxVal, baseVal, type);
    }

    @Override
    protected void execute(View view, int val) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        ((ViewGroup.MarginLayoutParams) params).rightMargin = val;
    }

    @Override
    protected int attrVal() {
        return 128;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return true;
    }
}
