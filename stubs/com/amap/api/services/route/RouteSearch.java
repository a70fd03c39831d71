package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.StandInData;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the map service's route planner (its cloud can't be had, and a real router would
 * outgrow its callers). Driving and walking follow the straight line between the points at a fixed
 * speed; driving adds a taxi fare. Bus plans ride each bus line of the stand-ins' data file from its
 * station nearest the start to its station nearest the end, walking before and after; without a
 * line the one plan is a walk. Answers come on the main thread with code 1000; two equal points
 * give no path.
 */
public class RouteSearch {
    public static final int DrivingDefault = 0;
    public static final int BusDefault = 0;
    public static final int WalkDefault = 0;

    private static final float DRIVE_SPEED = 10f; // m/s
    private static final float BUS_SPEED = 5f;
    private static final float WALK_SPEED = 1.2f;
    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo mFromAndTo;

        /**
         * Only the two points are kept; mode, passed-by points, avoid areas and avoid road are
         * dropped, whereas the SDK plans by them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            mFromAndTo = fromAndTo;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo mFromAndTo;

        /**
         * Mode, city and night flag are dropped, so plans come from the data file's lines wherever
         * the points lie.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            mFromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo mFromAndTo;

        /**
         * The walking mode is dropped.
         */
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            mFromAndTo = fromAndTo;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.mFromAndTo.mFrom;
        LatLonPoint to = query.mFromAndTo.mTo;
        float distance = distance(from, to);
        List<DrivePath> paths = new ArrayList<>();
        if (distance >= 1) {
            paths.add(new DrivePath(distance, (long) (distance / DRIVE_SPEED), Collections.singletonList(
                    new DriveStep("直行", instruction(from, to, distance), distance, line(from, to)))));
        }
        final DriveRouteResult result = new DriveRouteResult(from, to, paths, taxiCost(distance));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        LatLonPoint from = query.mFromAndTo.mFrom;
        LatLonPoint to = query.mFromAndTo.mTo;
        float distance = distance(from, to);
        List<WalkPath> paths = new ArrayList<>();
        if (distance >= 1) {
            paths.add(new WalkPath(distance, (long) (distance / WALK_SPEED), Collections.singletonList(
                    new WalkStep("直行", instruction(from, to, distance), distance, line(from, to)))));
        }
        final WalkRouteResult result = new WalkRouteResult(from, to, paths);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        LatLonPoint from = query.mFromAndTo.mFrom;
        LatLonPoint to = query.mFromAndTo.mTo;
        float straight = distance(from, to);
        List<BusPath> plans = new ArrayList<>();
        if (straight >= 1) {
            JsonObject data = StandInData.load();
            for (JsonElement line : data.has("buslines") ? data.getAsJsonArray("buslines") : new JsonArray()) {
                BusPath plan = ride(line.getAsJsonObject(), from, to);
                if (plan != null) {
                    plans.add(plan);
                }
            }
            if (plans.isEmpty()) {
                BusStep walk = new BusStep();
                walk.setWalk(new RouteBusWalkItem(straight, (long) (straight / WALK_SPEED)));
                plans.add(new BusPath(straight, (long) (straight / WALK_SPEED), straight,
                        Collections.singletonList(walk)));
            }
            Collections.sort(plans, new Comparator<BusPath>() {
                @Override
                public int compare(BusPath a, BusPath b) {
                    return Float.compare(a.getDistance(), b.getDistance());
                }
            });
        }
        final BusRouteResult result = new BusRouteResult(from, to, plans, taxiCost(straight));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onBusRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /**
     * Walk to the line's station nearest the start, ride to its station nearest the end, walk on;
     * null when both are the same station.
     */
    private static BusPath ride(JsonObject line, LatLonPoint from, LatLonPoint to) {
        List<BusStationItem> stations = new ArrayList<>();
        for (JsonElement element : line.getAsJsonArray("stations")) {
            JsonObject station = element.getAsJsonObject();
            stations.add(new BusStationItem(station.get("name").getAsString(), new LatLonPoint(
                    station.get("latitude").getAsDouble(), station.get("longitude").getAsDouble())));
        }
        int board = nearest(stations, from);
        int leave = nearest(stations, to);
        if (board == leave) {
            return null;
        }
        int direction = board < leave ? 1 : -1;
        List<BusStationItem> passed = new ArrayList<>();
        float rideDistance = 0;
        for (int i = board; i != leave; i += direction) {
            rideDistance += distance(stations.get(i).getLatLonPoint(), stations.get(i + direction).getLatLonPoint());
            if (i != board) {
                passed.add(stations.get(i));
            }
        }
        float walkBefore = distance(from, stations.get(board).getLatLonPoint());
        float walkAfter = distance(stations.get(leave).getLatLonPoint(), to);
        BusStep first = new BusStep();
        first.setWalk(new RouteBusWalkItem(walkBefore, (long) (walkBefore / WALK_SPEED)));
        List<RouteBusLineItem> busLines = new ArrayList<>();
        busLines.add(new RouteBusLineItem(line.get("name").getAsString(), stations.get(board),
                stations.get(leave), passed, rideDistance));
        first.setBusLines(busLines);
        BusStep last = new BusStep();
        last.setWalk(new RouteBusWalkItem(walkAfter, (long) (walkAfter / WALK_SPEED)));
        List<BusStep> steps = new ArrayList<>();
        steps.add(first);
        steps.add(last);
        float walked = walkBefore + walkAfter;
        return new BusPath(walked + rideDistance, (long) (walked / WALK_SPEED + rideDistance / BUS_SPEED),
                walked, steps);
    }

    private static int nearest(List<BusStationItem> stations, LatLonPoint point) {
        int nearest = 0;
        for (int i = 1; i < stations.size(); i++) {
            if (distance(stations.get(i).getLatLonPoint(), point)
                    < distance(stations.get(nearest).getLatLonPoint(), point)) {
                nearest = i;
            }
        }
        return nearest;
    }

    /**
     * 10 yuan up to 3 km, then 2.6 yuan a km.
     */
    private static float taxiCost(float distance) {
        // A fixed fare, e.g. 5000 m gives 10 + 2 × 2.6 = 15.2, where the SDK takes the estimate
        // from its service.
        return distance <= 3000 ? 10f : 10f + (distance - 3000) / 1000 * 2.6f;
    }

    private static String instruction(LatLonPoint from, LatLonPoint to, float distance) {
        // The instruction is built here from the bearing, not taken from the service. atan2 of the
        // longitude and latitude differences gives 0° for north and 90° for east. Adding 22.5°
        // centres eight 45° sectors on the names, so −45° gives 337.5 / 45, which is sector 7.
        double bearing = Math.toDegrees(Math.atan2(to.getLongitude() - from.getLongitude(),
                to.getLatitude() - from.getLatitude()));
        int sector = (int) Math.floor(((bearing + 360 + 22.5) % 360) / 45);
        return "向" + DIRECTIONS[sector] + "直行" + Math.round(distance) + "米";
    }

    private static List<LatLonPoint> line(LatLonPoint from, LatLonPoint to) {
        List<LatLonPoint> line = new ArrayList<>();
        line.add(from);
        line.add(to);
        return line;
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        return StandInData.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }
}
