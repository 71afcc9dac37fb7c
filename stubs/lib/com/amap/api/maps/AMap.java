// Stand-in for AMap's com.amap.api.maps.AMap (the map controller; the real one drives a native renderer).
// It keeps the markers, polylines, camera, location layer and listeners the code sets, and calls the listeners
// back: camera changes, marker and map clicks (from MapView touches), map loaded, my-location changes.
package com.amap.api.maps;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;
    public static final int MAP_TYPE_BUS = 5;
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_MAP_FOLLOW = 2;
    public static final int LOCATION_TYPE_MAP_ROTATE = 3;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition p);

        void onCameraChangeFinish(CameraPosition p);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker m);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng p);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker m);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location l);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker m);

        View getInfoContents(Marker m);
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<OnMyLocationChangeListener> myLocationListeners = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowListener;
    private OnMapLoadedListener loadedListener;
    private InfoWindowAdapter infoWindowAdapter;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private AMapLocationClient ownLocator;
    private boolean myLocationEnabled, trafficEnabled, loaded, centredOnce;
    private int mapType = MAP_TYPE_NORMAL;
    private Location myLocation;

    AMap(MapView view) {
        this.view = view;
    }

    int width() {
        int w = view.getWidth();
        return w > 0 ? w : 1080;
    }

    int height() {
        int h = view.getHeight();
        return h > 0 ? h : 1920;
    }

    // ---- camera ----------------------------------------------------------------------------------------------

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate u) {
        setCamera(u, null);
    }

    public void animateCamera(CameraUpdate u) {
        setCamera(u, null);
    }

    public void animateCamera(CameraUpdate u, CancelableCallback cb) {
        setCamera(u, cb);
    }

    public void animateCamera(CameraUpdate u, long durationMs, CancelableCallback cb) {
        setCamera(u, cb);
    }

    public void stopAnimation() {
    }

    private void setCamera(CameraUpdate u, CancelableCallback cb) {
        CameraPosition next = u.change.apply(camera, width(), height());
        if (next == null || next.target == null) return;
        camera = next;
        view.invalidate();
        final CameraPosition p = camera;
        main.post(() -> {
            if (cameraListener != null) {
                cameraListener.onCameraChange(p);
                cameraListener.onCameraChangeFinish(p);
            }
            if (cb != null) cb.onFinish();
        });
    }

    /** A drag on the view moves the camera by the dragged pixels. */
    void dragBy(float dx, float dy) {
        android.graphics.Point c = new android.graphics.Point((int) (width() / 2f - dx), (int) (height() / 2f - dy));
        camera = new CameraPosition(getProjection().fromScreenLocation(c), camera.zoom, camera.tilt, camera.bearing);
        view.invalidate();
        if (cameraListener != null) cameraListener.onCameraChange(camera);
    }

    void dragEnd() {
        if (cameraListener != null) cameraListener.onCameraChangeFinish(camera);
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public float getMaxZoomLevel() {
        return 20f;
    }

    public float getMinZoomLevel() {
        return 3f;
    }

    public float getScalePerPixel() {
        return (float) (156543.03392 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom));
    }

    // ---- overlays --------------------------------------------------------------------------------------------

    public Marker addMarker(MarkerOptions o) {
        Marker m = new Marker(o == null ? new MarkerOptions() : o, new Marker.Owner() {
            @Override
            public void changed(Marker x) {
                view.invalidate();
                if (x.isInfoWindowShown()) view.showInfoWindow(x, infoWindowAdapter);
            }

            @Override
            public void removed(Marker x) {
                AMap.this.removed(x);
            }

            @Override
            public LatLng atPixels(int x, int y) {
                return getProjection().fromScreenLocation(new android.graphics.Point(x, y));
            }

            @Override
            public void infoWindow(Marker x, boolean shown) {
                if (shown) {
                    for (Marker other : markers) if (other != x && other.isInfoWindowShown()) other.hideInfoWindow();
                    view.showInfoWindow(x, infoWindowAdapter);
                } else {
                    view.hideInfoWindow(x);
                }
            }
        });
        markers.add(m);
        view.invalidate();
        return m;
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> out = new ArrayList<>();
        for (MarkerOptions o : options) out.add(addMarker(o));
        return out;
    }

    private void removed(Marker m) {
        markers.remove(m);
        view.invalidate();
    }

    public Polyline addPolyline(PolylineOptions o) {
        Polyline p = new Polyline(o, this::removedLine);
        polylines.add(p);
        view.invalidate();
        return p;
    }

    private void removedLine(Polyline p) {
        polylines.remove(p);
        view.invalidate();
    }

    /** Markers and lines kept now (what the view draws). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** The markers inside the visible part of the map. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> out = new ArrayList<>();
        Projection pr = getProjection();
        for (Marker m : markers) {
            if (m.getPosition() == null) continue;
            android.graphics.Point p = pr.toScreenLocation(m.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x <= width() && p.y <= height()) out.add(m);
        }
        return out;
    }

    public void clear() {
        clear(false);
    }

    public void clear(boolean keepMyLocationOverlay) {
        for (Marker m : new ArrayList<>(markers)) m.hideInfoWindow();
        markers.clear();
        polylines.clear();
        if (!keepMyLocationOverlay) myLocation = null;
        view.invalidate();
    }

    // ---- listeners -------------------------------------------------------------------------------------------

    public void setOnCameraChangeListener(OnCameraChangeListener l) {
        cameraListener = l;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerListener = l;
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        mapClickListener = l;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) {
        infoWindowListener = l;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter a) {
        infoWindowAdapter = a;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener l) {
        loadedListener = l;
        if (loaded && l != null) main.post(l::onMapLoaded);
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener l) {
        myLocationListeners.clear();
        if (l != null) myLocationListeners.add(l);
    }

    public void addOnMyLocationChangeListener(OnMyLocationChangeListener l) {
        if (l != null) myLocationListeners.add(l);
    }

    public void removeOnMyLocationChangeListener(OnMyLocationChangeListener l) {
        myLocationListeners.remove(l);
    }

    void mapLoaded() {
        if (loaded) return;
        loaded = true;
        if (loadedListener != null) loadedListener.onMapLoaded();
    }

    /** A tap at a view point: the top marker under it, else the map itself. */
    void tap(float x, float y) {
        Projection pr = getProjection();
        Marker hit = null;
        for (Marker m : markers) {
            if (!m.isVisible() || m.getPosition() == null) continue;
            android.graphics.Point p = pr.toScreenLocation(m.getPosition());
            int w = m.getIcon() != null ? Math.max(24, m.getIcon().getWidth()) : 48;
            int h = m.getIcon() != null ? Math.max(24, m.getIcon().getHeight()) : 48;
            float left = p.x - w * m.getOptions().getAnchorU(), top = p.y - h * m.getOptions().getAnchorV();
            if (x >= left && x <= left + w && y >= top && y <= top + h
                    && (hit == null || m.getZIndex() >= hit.getZIndex())) {
                hit = m;
            }
        }
        if (hit != null) {
            clickMarker(hit);
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(pr.fromScreenLocation(new android.graphics.Point((int) x, (int) y)));
        }
    }

    /** What a tap on the marker does: the app's listener, or (if it does not consume it) the info window. */
    public void clickMarker(Marker m) {
        boolean consumed = markerListener != null && markerListener.onMarkerClick(m);
        if (!consumed) {
            m.showInfoWindow();
            moveCamera(CameraUpdateFactory.changeLatLng(m.getPosition()));
        }
    }

    /** A tap on a marker's shown info window. */
    public void clickInfoWindow(Marker m) {
        if (m.isInfoWindowShown() && infoWindowListener != null) infoWindowListener.onInfoWindowClick(m);
    }

    // ---- my location -----------------------------------------------------------------------------------------

    public void setLocationSource(LocationSource s) {
        if (locationSource != null && myLocationEnabled) locationSource.deactivate();
        locationSource = s;
        if (myLocationEnabled) startLocating();
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (enabled) {
            startLocating();
        } else {
            if (locationSource != null) locationSource.deactivate();
            if (ownLocator != null) ownLocator.stopLocation();
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle s) {
        myLocationStyle = s == null ? new MyLocationStyle() : s;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationType(int t) {
        myLocationStyle.myLocationType(t);
    }

    public Location getMyLocation() {
        return myLocation;
    }

    private void startLocating() {
        if (locationSource != null) {
            locationSource.activate(this::locationChanged);
            return;
        }
        // without the app's own source the map locates itself, as the SDK's built-in locator does
        if (ownLocator == null) {
            ownLocator = new AMapLocationClient(view.getContext());
            ownLocator.setLocationListener(this::locationChanged);
        }
        AMapLocationClientOption o = new AMapLocationClientOption();
        o.setInterval(myLocationStyle.getInterval());
        o.setOnceLocation(myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_SHOW
                || myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE);
        ownLocator.setLocationOption(o);
        ownLocator.startLocation();
    }

    private void locationChanged(Location l) {
        if (l == null || !myLocationEnabled) return;
        Bundle extras = l.getExtras() != null ? l.getExtras() : new Bundle();
        int code = l instanceof AMapLocation ? ((AMapLocation) l).getErrorCode() : 0;
        extras.putInt(MyLocationStyle.ERROR_CODE, code);
        extras.putString(MyLocationStyle.ERROR_INFO, l instanceof AMapLocation ? ((AMapLocation) l).getErrorInfo() : "success");
        extras.putInt(MyLocationStyle.LOCATION_TYPE, l instanceof AMapLocation ? ((AMapLocation) l).getLocationType() : 1);
        l.setExtras(extras);
        if (code == 0) {
            myLocation = l;
            int type = myLocationStyle.getMyLocationType();
            boolean follow = type != MyLocationStyle.LOCATION_TYPE_SHOW && type < MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER;
            if (follow && (!centredOnce || type != MyLocationStyle.LOCATION_TYPE_LOCATE)) {
                centredOnce = true;
                moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(l.getLatitude(), l.getLongitude())));
            }
            view.invalidate();
        }
        for (OnMyLocationChangeListener x : new ArrayList<>(myLocationListeners)) x.onMyLocationChange(l);
    }

    // ---- look ------------------------------------------------------------------------------------------------

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setTrafficEnabled(boolean b) {
        trafficEnabled = b;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setMapType(int t) {
        mapType = t;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    void destroy() {
        if (locationSource != null && myLocationEnabled) locationSource.deactivate();
        if (ownLocator != null) ownLocator.onDestroy();
        main.removeCallbacksAndMessages(null);
    }
}
