package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Stand-in for a railway ride (the stand-in planner makes none): its name and stops.
 */
public class RouteRailwayItem implements Parcelable {
    private final String mName;
    private final RailwayStationItem mDeparturestop;
    private final RailwayStationItem mArrivalstop;
    private final List<RailwayStationItem> mViastops;

    /**
     * Keeps only the name and stops; the SDK's railway item also has trip, time and distance.
     */
    RouteRailwayItem(String name, RailwayStationItem departurestop, RailwayStationItem arrivalstop,
                     List<RailwayStationItem> viastops) {
        mName = name;
        mDeparturestop = departurestop;
        mArrivalstop = arrivalstop;
        mViastops = viastops;
    }

    public String getName() {
        return mName;
    }

    public RailwayStationItem getDeparturestop() {
        return mDeparturestop;
    }

    public RailwayStationItem getArrivalstop() {
        return mArrivalstop;
    }

    public List<RailwayStationItem> getViastops() {
        return mViastops;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeParcelable(mDeparturestop, flags);
        dest.writeParcelable(mArrivalstop, flags);
        dest.writeTypedList(mViastops);
    }

    public static final Creator<RouteRailwayItem> CREATOR = new Creator<RouteRailwayItem>() {
        @Override
        public RouteRailwayItem createFromParcel(Parcel source) {
            ClassLoader loader = RailwayStationItem.class.getClassLoader();
            return new RouteRailwayItem(source.readString(), source.<RailwayStationItem>readParcelable(loader),
                    source.<RailwayStationItem>readParcelable(loader),
                    source.createTypedArrayList(RailwayStationItem.CREATOR));
        }

        @Override
        public RouteRailwayItem[] newArray(int size) {
            return new RouteRailwayItem[size];
        }
    };
}
