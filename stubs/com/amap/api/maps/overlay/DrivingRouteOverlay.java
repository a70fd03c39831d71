package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the driving overlay: the steps' lines between start and end.
 */
public class DrivingRouteOverlay extends RouteOverlay {

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(amap, start, points(path), end);
    }

    public void setNodeIconVisibility(boolean visible) {
    }

    private static List<LatLonPoint> points(DrivePath path) {
        List<LatLonPoint> points = new ArrayList<>();
        for (DriveStep step : path.getSteps()) {
            points.addAll(step.getPolyline());
        }
        return points;
    }
}
