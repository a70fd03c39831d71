/*
 * Driving path's joined step lines; through points and setNodeIconVisibility do nothing here.
 */
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.List;

/**
 * Stand-in for the driving overlay: the steps' lines between start and end.
 */
public class DrivingRouteOverlay extends RouteOverlay {

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(amap, start, points(path.getSteps()), end);
    }

    public void setNodeIconVisibility(boolean visible) {
    }
}
