// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor: a marker image.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor implements Cloneable {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /**
     * Empty here; AMap's recycle frees the held bitmap.
     */
    public void recycle() {
    }

    @Override
    public BitmapDescriptor clone() {
        return new BitmapDescriptor(bitmap);
    }
}
