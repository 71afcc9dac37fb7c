// Stand-in for AMap's com.amap.api.maps.model.MarkerOptions: what a marker is made from.
package com.amap.api.maps.model;

import java.util.ArrayList;

public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;
    ArrayList<BitmapDescriptor> icons = new ArrayList<>();
    int period = 20;
    float anchorU = 0.5f, anchorV = 1f;
    boolean draggable, visible = true, flat, infoWindowEnable = true;
    float zIndex;
    float alpha = 1f;
    float rotateAngle;

    public MarkerOptions position(LatLng p) {
        position = p;
        return this;
    }

    public MarkerOptions title(String t) {
        title = t;
        return this;
    }

    public MarkerOptions snippet(String s) {
        snippet = s;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor d) {
        icon = d;
        return this;
    }

    public MarkerOptions icons(ArrayList<BitmapDescriptor> d) {
        icons = d == null ? new ArrayList<>() : d;
        if (!icons.isEmpty()) icon = icons.get(0);
        return this;
    }

    public MarkerOptions period(int p) {
        period = Math.max(1, p);
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean d) {
        draggable = d;
        return this;
    }

    public MarkerOptions visible(boolean v) {
        visible = v;
        return this;
    }

    public MarkerOptions setFlat(boolean f) {
        flat = f;
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean e) {
        infoWindowEnable = e;
        return this;
    }

    public MarkerOptions zIndex(float z) {
        zIndex = z;
        return this;
    }

    public MarkerOptions alpha(float a) {
        alpha = a;
        return this;
    }

    public MarkerOptions rotateAngle(float r) {
        rotateAngle = r;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return icons;
    }

    public int getPeriod() {
        return period;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
