package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the walking overlay: the steps' lines between start and end.
 */
public class WalkRouteOverlay extends RouteOverlay {

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(amap, start, points(path), end);
    }

    private static List<LatLonPoint> points(WalkPath path) {
        List<LatLonPoint> points = new ArrayList<>();
        for (WalkStep step : path.getSteps()) {
            points.addAll(step.getPolyline());
        }
        return points;
    }
}
