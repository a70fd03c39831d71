/*
 * Bus plan's length, duration, walk distance and steps; parcels Path's fields, then walk distance,
 * then steps, read back in that order.
 */
package com.amap.api.services.route;

import android.os.Parcel;

import java.util.List;

/**
 * Stand-in for one bus plan: its steps and how far of it is walked.
 */
public class BusPath extends Path {
    private final List<BusStep> mSteps;
    private final float mWalkDistance;

    BusPath(float distance, long duration, float walkDistance, List<BusStep> steps) {
        super(distance, duration);
        mWalkDistance = walkDistance;
        mSteps = steps;
    }

    private BusPath(Parcel source) {
        super(source);
        mWalkDistance = source.readFloat();
        mSteps = source.createTypedArrayList(BusStep.CREATOR);
    }

    public List<BusStep> getSteps() {
        return mSteps;
    }

    public float getWalkDistance() {
        return mWalkDistance;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(mWalkDistance);
        dest.writeTypedList(mSteps);
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        public BusPath createFromParcel(Parcel source) {
            return new BusPath(source);
        }

        @Override
        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };
}
