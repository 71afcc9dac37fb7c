// Stand-in for AMap's com.amap.api.maps.model.Polyline: a line kept by the stand-in map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private static int ids;
    private final String id = "Polyline" + (++ids);
    private final PolylineOptions options;
    private final java.util.function.Consumer<Polyline> onRemove;

    /** Made by the stand-in map only. */
    public Polyline(PolylineOptions options, java.util.function.Consumer<Polyline> onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(options.points);
    }

    public void setPoints(List<LatLng> ps) {
        options.points.clear();
        options.points.addAll(ps);
    }

    public float getWidth() {
        return options.width;
    }

    public void setWidth(float w) {
        options.width = w;
    }

    public int getColor() {
        return options.color;
    }

    public void setColor(int c) {
        options.color = c;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void setVisible(boolean v) {
        options.visible = v;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void remove() {
        if (onRemove != null) onRemove.accept(this);
    }
}
