/*
 * Bus path drawn through stations only: each ride's boarding, passed and leaving stations, with
 * walks between rides joined straight.
 */
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bus overlay: a line through the stations of each ride between start and end.
 */
public class BusRouteOverlay extends RouteOverlay {

    public BusRouteOverlay(Context context, AMap amap, BusPath path, LatLonPoint start, LatLonPoint end) {
        super(amap, start, points(path), end);
    }

    private static List<LatLonPoint> points(BusPath path) {
        List<LatLonPoint> points = new ArrayList<>();
        for (BusStep step : path.getSteps()) {
            for (RouteBusLineItem line : step.getBusLines()) {
                points.add(line.getDepartureBusStation().getLatLonPoint());
                for (BusStationItem station : line.getPassStations()) {
                    points.add(station.getLatLonPoint());
                }
                points.add(line.getArrivalBusStation().getLatLonPoint());
            }
        }
        return points;
    }
}
