// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptorFactory: marker images from bitmaps, resources
// and views (drawn here with Android's own classes).
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0.0F;
    public static final float HUE_ORANGE = 30.0F;
    public static final float HUE_YELLOW = 60.0F;
    public static final float HUE_GREEN = 120.0F;
    public static final float HUE_CYAN = 180.0F;
    public static final float HUE_AZURE = 210.0F;
    public static final float HUE_BLUE = 240.0F;
    public static final float HUE_VIOLET = 270.0F;
    public static final float HUE_MAGENTA = 300.0F;
    public static final float HUE_ROSE = 330.0F;

    /** Set by the first MapView or location client, for resource images. */
    static Context context;

    private BitmapDescriptorFactory() {
    }

    public static void init(Context c) {
        if (context == null && c != null) context = c.getApplicationContext();
    }

    public static BitmapDescriptor fromBitmap(Bitmap b) {
        return b == null ? null : new BitmapDescriptor(b);
    }

    public static BitmapDescriptor fromResource(int resId) {
        Bitmap b = context == null ? null : BitmapFactory.decodeResource(context.getResources(), resId);
        return new BitmapDescriptor(b != null ? b : dot(Color.RED));
    }

    public static BitmapDescriptor fromView(View v) {
        if (v == null) return null;
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = Math.max(1, v.getMeasuredWidth()), h = Math.max(1, v.getMeasuredHeight());
        v.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return new BitmapDescriptor(b);
    }

    /**
     * Gives a plain 24-by-24 square of solid color, unlike AMap's pin-shaped default marker; the
     * hue overload does the same with full saturation and brightness.
     */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(dot(Color.RED));
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(dot(Color.HSVToColor(new float[]{hue, 1f, 1f})));
    }

    private static Bitmap dot(int color) {
        Bitmap b = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }
}
