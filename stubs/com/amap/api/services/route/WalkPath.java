package com.amap.api.services.route;

import android.os.Parcel;

import java.util.List;

/**
 * Stand-in for one walking path: its steps.
 */
public class WalkPath extends Path {
    private final List<WalkStep> mSteps;

    WalkPath(float distance, long duration, List<WalkStep> steps) {
        super(distance, duration);
        mSteps = steps;
    }

    private WalkPath(Parcel source) {
        super(source);
        mSteps = source.createTypedArrayList(WalkStep.CREATOR);
    }

    public List<WalkStep> getSteps() {
        return mSteps;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mSteps);
    }

    public static final Creator<WalkPath> CREATOR = new Creator<WalkPath>() {
        @Override
        public WalkPath createFromParcel(Parcel source) {
            return new WalkPath(source);
        }

        @Override
        public WalkPath[] newArray(int size) {
            return new WalkPath[size];
        }
    };
}
