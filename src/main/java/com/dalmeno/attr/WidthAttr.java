/*
 * Writes the value computed by AutoAttr into the view's layout-params width. attrVal is 1, and
 * defaultBaseWidth is true, as it is for the left and right margins.
 */
package com.dalmeno.attr;

import android.view.View;

public class WidthAttr extends AutoAttr {

    public WidthAttr(int pxVal, int baseVal, int type) {
        super(pxVal, baseVal, type);
    }

	@Override
	protected void execute(View view, int val) {
		view.getLayoutParams().width = val;
	}

    @Override
    protected int attrVal() {
        return 1;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return true;
    }
}
