/*
 * One ride of a bus step; getPassStationNum counts only stations between boarding and leaving, so
 * 2 passed stations means 4 touched.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.busline.BusStationItem;

import java.util.List;

/**
 * Stand-in for the ride of a bus step: the line, where it is boarded and left, and the stations
 * passed between.
 */
public class RouteBusLineItem implements Parcelable {
    private final String mBusLineName;
    private final BusStationItem mDepartureBusStation;
    private final BusStationItem mArrivalBusStation;
    private final List<BusStationItem> mPassStations;
    private final float mDistance;

    RouteBusLineItem(String busLineName, BusStationItem departure, BusStationItem arrival,
                     List<BusStationItem> passStations, float distance) {
        mBusLineName = busLineName;
        mDepartureBusStation = departure;
        mArrivalBusStation = arrival;
        mPassStations = passStations;
        mDistance = distance;
    }

    public String getBusLineName() {
        return mBusLineName;
    }

    public BusStationItem getDepartureBusStation() {
        return mDepartureBusStation;
    }

    public BusStationItem getArrivalBusStation() {
        return mArrivalBusStation;
    }

    public List<BusStationItem> getPassStations() {
        return mPassStations;
    }

    public int getPassStationNum() {
        return mPassStations.size();
    }

    public float getDistance() {
        return mDistance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mBusLineName);
        dest.writeParcelable(mDepartureBusStation, flags);
        dest.writeParcelable(mArrivalBusStation, flags);
        dest.writeTypedList(mPassStations);
        dest.writeFloat(mDistance);
    }

    public static final Creator<RouteBusLineItem> CREATOR = new Creator<RouteBusLineItem>() {
        @Override
        public RouteBusLineItem createFromParcel(Parcel source) {
            ClassLoader loader = BusStationItem.class.getClassLoader();
            // Arguments are evaluated left to right, matching the write order: name, departure,
            // arrival, passed stations, distance.
            return new RouteBusLineItem(source.readString(), source.<BusStationItem>readParcelable(loader),
                    source.<BusStationItem>readParcelable(loader),
                    source.createTypedArrayList(BusStationItem.CREATOR), source.readFloat());
        }

        @Override
        public RouteBusLineItem[] newArray(int size) {
            return new RouteBusLineItem[size];
        }
    };
}
