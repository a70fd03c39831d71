/*
 * Station name and coordinate, parcelled as name then point; the creator reads them back in that
 * order.
 */
package com.amap.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for a bus station: a name and a coordinate.
 */
public class BusStationItem implements Parcelable {
    private final String mBusStationName;
    private final LatLonPoint mLatLonPoint;

    public BusStationItem(String busStationName, LatLonPoint latLonPoint) {
        mBusStationName = busStationName;
        mLatLonPoint = latLonPoint;
    }

    public String getBusStationName() {
        return mBusStationName;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mBusStationName);
        dest.writeParcelable(mLatLonPoint, flags);
    }

    public static final Creator<BusStationItem> CREATOR = new Creator<BusStationItem>() {
        @Override
        public BusStationItem createFromParcel(Parcel source) {
            return new BusStationItem(source.readString(),
                    source.<LatLonPoint>readParcelable(LatLonPoint.class.getClassLoader()));
        }

        @Override
        public BusStationItem[] newArray(int size) {
            return new BusStationItem[size];
        }
    };
}
