/*
 * Length and duration shared by paths, parcelled as float then long.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for a path's common part: its length in metres and its duration in seconds.
 */
public abstract class Path implements Parcelable {
    private final float mDistance;
    private final long mDuration;

    Path(float distance, long duration) {
        mDistance = distance;
        mDuration = duration;
    }

    Path(Parcel source) {
        this(source.readFloat(), source.readLong());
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
}
