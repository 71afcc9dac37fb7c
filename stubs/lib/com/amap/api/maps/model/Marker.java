// Stand-in for AMap's com.amap.api.maps.model.Marker: a marker kept by the stand-in map (com.amap.api.maps.AMap).
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;

public final class Marker {
    private static int ids;
    private final String id = "Marker" + (++ids);
    /** What the stand-in map does when a marker changes. */
    public interface Owner {
        void changed(Marker m);

        void removed(Marker m);

        void infoWindow(Marker m, boolean shown);

        /** The map point under a screen pixel (for setPositionByPixels); null where there is no map. */
        default LatLng atPixels(int x, int y) {
            return null;
        }
    }

    private final MarkerOptions options;
    private final Owner owner;
    private Object object;
    private boolean infoWindowShown;
    private boolean removed;
    private Animation animation;
    /** The screen pixel the marker is pinned to (setPositionByPixels), or null. */
    private android.graphics.Point pixel;

    /** Made by the stand-in map only. */
    public Marker(MarkerOptions options, Owner owner) {
        this.options = options;
        this.owner = owner;
    }

    private void changed() {
        if (owner != null) owner.changed(this);
    }

    public String getId() {
        return id;
    }

    /** The marker's place; a marker pinned to a screen pixel is at the map point under that pixel now. */
    public LatLng getPosition() {
        LatLng under = pixel == null || owner == null ? null : owner.atPixels(pixel.x, pixel.y);
        return under != null ? under : options.position;
    }

    public void setPosition(LatLng p) {
        pixel = null;
        options.position = p;
        changed();
    }

    /** Pins the marker to a screen pixel: it stays there while the map moves under it. */
    public void setPositionByPixels(int x, int y) {
        pixel = new android.graphics.Point(x, y);
        changed();
    }

    public String getTitle() {
        return options.title;
    }

    public void setTitle(String t) {
        options.title = t;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public void setSnippet(String s) {
        options.snippet = s;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public void setIcon(BitmapDescriptor d) {
        options.icon = d;
        changed();
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return options.icons;
    }

    public void setIcons(ArrayList<BitmapDescriptor> d) {
        options.icons(d);
        changed();
    }

    public int getPeriod() {
        return options.period;
    }

    public void setPeriod(int p) {
        options.period(p);
    }

    public float getZIndex() {
        return options.zIndex;
    }

    public void setZIndex(float z) {
        options.zIndex = z;
        changed();
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void setVisible(boolean v) {
        options.visible = v;
        changed();
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
    }

    public void setRotateAngle(float r) {
        options.rotateAngle = r;
    }

    public float getRotateAngle() {
        return options.rotateAngle;
    }

    public void setAlpha(float a) {
        options.alpha = a;
    }

    public void setDraggable(boolean d) {
        options.draggable = d;
    }

    public boolean isDraggable() {
        return options.draggable;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object o) {
        object = o;
    }

    public void showInfoWindow() {
        if (!options.infoWindowEnable || removed) return;
        infoWindowShown = true;
        if (owner != null) owner.infoWindow(this, true);
    }

    public void hideInfoWindow() {
        if (!infoWindowShown) return;
        infoWindowShown = false;
        if (owner != null) owner.infoWindow(this, false);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setToTop() {
        options.zIndex = Float.MAX_VALUE / 2;
        changed();
    }

    public void setAnimation(Animation a) {
        animation = a;
    }

    /** Runs the set animation: a translate animation moves the marker to its target. */
    public boolean startAnimation() {
        if (animation == null) return false;
        animation.applyTo(this);
        return true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (removed) return;
        hideInfoWindow();
        removed = true;
        if (owner != null) owner.removed(this);
    }

    public void destroy() {
        remove();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Marker && ((Marker) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
