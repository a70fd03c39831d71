package com.amap.api.services.route;

import android.os.Parcel;

/**
 * Stand-in for the walk of a bus step: its length in metres and duration in seconds.
 */
public class RouteBusWalkItem extends Path {

    /**
     * Only length and duration; the SDK's walk item also has its steps.
     */
    RouteBusWalkItem(float distance, long duration) {
        super(distance, duration);
    }

    public static final Creator<RouteBusWalkItem> CREATOR = new Creator<RouteBusWalkItem>() {
        @Override
        public RouteBusWalkItem createFromParcel(Parcel source) {
            return new RouteBusWalkItem(source.readFloat(), source.readLong());
        }

        @Override
        public RouteBusWalkItem[] newArray(int size) {
            return new RouteBusWalkItem[size];
        }
    };
}
