/*
 * Line kept in the overlays list only.
 */
package com.amap.api.maps.model;

import java.util.List;

/**
 * Stand-in for a line kept on the stand-in map.
 */
public class Polyline {
    private final List<Object> mOverlays;
    private final List<LatLng> mPoints;

    public Polyline(List<Object> overlays, PolylineOptions options) {
        mOverlays = overlays;
        mPoints = options.mPoints;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public void remove() {
        mOverlays.remove(this);
    }
}
