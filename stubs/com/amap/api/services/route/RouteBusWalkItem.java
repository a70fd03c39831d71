package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the walk of a bus step: its length in metres and duration in seconds.
 */
public class RouteBusWalkItem implements Parcelable {
    private final float mDistance;
    private final long mDuration;

    RouteBusWalkItem(float distance, long duration) {
        mDistance = distance;
        mDuration = duration;
    }

    public float getDistance() {
        return mDistance;
    }

    public long getDuration() {
        return mDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(mDistance);
        dest.writeLong(mDuration);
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
