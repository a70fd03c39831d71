package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map (a renderer, not rebuilt): it keeps its markers, circles and lines, its
 * camera and its listeners, and draws nothing.
 */
public class AMap {
    private final List<Object> mOverlays = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private LatLng mCameraTarget;
    private float mZoom = 10;
    private boolean mLoaded;
    private OnMapLoadedListener mOnMapLoadedListener;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(mOverlays, options);
        mOverlays.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        mOverlays.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(mOverlays, options);
        mOverlays.add(polyline);
        return polyline;
    }

    public void clear() {
        mOverlays.clear();
    }

    /**
     * The markers now on the map.
     */
    public List<Marker> getMapScreenMarkers() {
        // Returns every marker added since the last clear, whether or not it would be on screen,
        // unlike the SDK, which gives only the visible ones.
        List<Marker> markers = new ArrayList<>();
        for (Object overlay : mOverlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    public void moveCamera(CameraUpdate update) {
        mCameraTarget = update.mTarget;
        if (update.mZoom >= 0) {
            mZoom = update.mZoom;
        }
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    /**
     * This and the other click and info-window setters drop their listener, unlike the SDK map,
     * which calls them on taps.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mOnMapLoadedListener = listener;
    }

    /**
     * Called by MapView once it is attached: tells the loaded listener, once.
     */
    void onViewAttached() {
        if (!mLoaded && mOnMapLoadedListener != null) {
            mLoaded = true;
            mOnMapLoadedListener.onMapLoaded();
        }
    }
}
