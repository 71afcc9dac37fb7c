/*
 * Writes the value computed by AutoAttr into the view's layout-params height. attrVal is 2, and
 * defaultBaseWidth is false, as it is for the top and bottom margins.
 */
package com.dalmeno.attr;

import android.view.View;

public class HeightAttr extends AutoAttr {

    public HeightAttr(int pxVal, int baseVal, int type) {
        super(pxVal, baseVal, type);
    }

    @Override
    protected void execute(View view, int val) {
        // The view must already have layout params, because the value is written straight into
        // them.
        view.getLayoutParams().height = val;
    }

    @Override
    protected int attrVal() {
        return 2;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return false;
    }
}
