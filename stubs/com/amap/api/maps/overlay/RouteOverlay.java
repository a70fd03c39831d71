/*
 * Turns start, middle and end into map points; addToMap adds the start and end markers and one
 * polyline, removeFromMap removes them and does nothing before addToMap, and zoomToSpan fits every
 * point with 50 padding.
 */
package com.amap.api.maps.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the route overlays' common part: start and end markers and the path's line on the
 * stand-in map.
 */
public class RouteOverlay {
    private final AMap mAMap;
    private final List<LatLng> mPoints = new ArrayList<>();
    private Marker mStartMarker;
    private Marker mEndMarker;
    private Polyline mPolyline;

    RouteOverlay(AMap amap, LatLonPoint start, List<LatLonPoint> middle, LatLonPoint end) {
        mAMap = amap;
        mPoints.add(toLatLng(start));
        for (LatLonPoint point : middle) {
            mPoints.add(toLatLng(point));
        }
        mPoints.add(toLatLng(end));
    }

    public void addToMap() {
        mStartMarker = mAMap.addMarker(new MarkerOptions().position(mPoints.get(0)).title("起点"));
        mEndMarker = mAMap.addMarker(new MarkerOptions().position(mPoints.get(mPoints.size() - 1)).title("终点"));
        mPolyline = mAMap.addPolyline(new PolylineOptions().addAll(mPoints));
    }

    public void removeFromMap() {
        if (mStartMarker != null) {
            mStartMarker.remove();
            mEndMarker.remove();
            mPolyline.remove();
        }
    }

    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : mPoints) {
            builder.include(point);
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    /**
     * The steps' lines one after another.
     */
    static List<LatLonPoint> points(List<? extends RouteStep> steps) {
        List<LatLonPoint> points = new ArrayList<>();
        for (RouteStep step : steps) {
            points.addAll(step.getPolyline());
        }
        return points;
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
