/*
 * Railway stop's name and time text, parcelled and read back in that order; its constructor is
 * package-private.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for a railway stop: its name and time ("0830").
 */
public class RailwayStationItem implements Parcelable {
    private final String mName;
    private final String mTime;

    RailwayStationItem(String name, String time) {
        mName = name;
        mTime = time;
    }

    public String getName() {
        return mName;
    }

    public String getTime() {
        return mTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mTime);
    }

    public static final Creator<RailwayStationItem> CREATOR = new Creator<RailwayStationItem>() {
        @Override
        public RailwayStationItem createFromParcel(Parcel source) {
            return new RailwayStationItem(source.readString(), source.readString());
        }

        @Override
        public RailwayStationItem[] newArray(int size) {
            return new RailwayStationItem[size];
        }
    };
}
