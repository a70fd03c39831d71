/*
 * One bus step with an optional walk, bus lines, railway and taxi; the line list starts empty so
 * getBusLine gives null.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for one step of a bus plan: a walk, then a ride on a bus line, a railway or a taxi.
 */
public class BusStep implements Parcelable {
    private RouteBusWalkItem mWalk;
    private List<RouteBusLineItem> mBusLines = new ArrayList<>();
    private RouteRailwayItem mRailway;
    private TaxiItem mTaxi;

    public BusStep() {
    }

    public RouteBusWalkItem getWalk() {
        return mWalk;
    }

    public void setWalk(RouteBusWalkItem walk) {
        mWalk = walk;
    }

    /**
     * The step's first bus line, or null.
     */
    public RouteBusLineItem getBusLine() {
        return mBusLines.isEmpty() ? null : mBusLines.get(0);
    }

    public List<RouteBusLineItem> getBusLines() {
        return mBusLines;
    }

    public void setBusLines(List<RouteBusLineItem> busLines) {
        mBusLines = busLines;
    }

    public RouteRailwayItem getRailway() {
        return mRailway;
    }

    public void setRailway(RouteRailwayItem railway) {
        mRailway = railway;
    }

    public TaxiItem getTaxi() {
        return mTaxi;
    }

    public void setTaxi(TaxiItem taxi) {
        mTaxi = taxi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mWalk, flags);
        dest.writeTypedList(mBusLines);
        dest.writeParcelable(mRailway, flags);
        dest.writeParcelable(mTaxi, flags);
    }

    public static final Creator<BusStep> CREATOR = new Creator<BusStep>() {
        @Override
        public BusStep createFromParcel(Parcel source) {
            // Fields are read in the order writeToParcel writes them: walk, lines, railway, taxi.
            BusStep step = new BusStep();
            ClassLoader loader = BusStep.class.getClassLoader();
            step.mWalk = source.readParcelable(loader);
            step.mBusLines = source.createTypedArrayList(RouteBusLineItem.CREATOR);
            step.mRailway = source.readParcelable(loader);
            step.mTaxi = source.readParcelable(loader);
            return step;
        }

        @Override
        public BusStep[] newArray(int size) {
            return new BusStep[size];
        }
    };
}
