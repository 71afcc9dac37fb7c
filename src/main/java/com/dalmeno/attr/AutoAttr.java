package com.dalmeno.attr;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Base of the auto-layout attributes (width, height, margins, text size): a pixel value from the
 * design drawing, scaled to the screen by width or by height, then applied by the subclass.
 * The design size comes from the manifest meta-data "design_width"/"design_height"; without it
 * the value is applied unscaled.
 */
public abstract class AutoAttr {
    public static final int BASE_WIDTH = 1;
    public static final int BASE_HEIGHT = 2;

    protected int pxVal;
    protected int baseWidth;
    protected int baseHeight;

    public AutoAttr(int pxVal, int baseWidth, int baseHeight) {
        this.pxVal = pxVal;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    public void apply(View view) {
        boolean byWidth = contains(baseWidth, attrVal()) || (!contains(baseHeight, attrVal()) && defaultBaseWidth());
        execute(view, scaled(view.getContext(), byWidth));
    }

    private boolean contains(int flags, int attr) {
        return (flags & attr) != 0;
    }

    private int scaled(Context context, boolean byWidth) {
        int design = designSize(context, byWidth ? "design_width" : "design_height");
        if (design <= 0) {
            return pxVal;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screen = byWidth ? dm.widthPixels : dm.heightPixels;
        int val = (int) ((long) pxVal * screen / design);
        return pxVal > 0 && val == 0 ? 1 : val;
    }

    private static int designSize(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? 0 : meta.getInt(key, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    protected abstract int attrVal();

    protected abstract boolean defaultBaseWidth();

    protected abstract void execute(View view, int val);
}
