/*
 * Driving path: Path's length and duration, then its steps, parcelled and read back in that order.
 */
package com.amap.api.services.route;

import android.os.Parcel;

import java.util.List;

/**
 * Stand-in for one driving path: its steps.
 */
public class DrivePath extends Path {
    private final List<DriveStep> mSteps;

    DrivePath(float distance, long duration, List<DriveStep> steps) {
        super(distance, duration);
        mSteps = steps;
    }

    private DrivePath(Parcel source) {
        super(source);
        mSteps = source.createTypedArrayList(DriveStep.CREATOR);
    }

    public List<DriveStep> getSteps() {
        return mSteps;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mSteps);
    }

    public static final Creator<DrivePath> CREATOR = new Creator<DrivePath>() {
        @Override
        public DrivePath createFromParcel(Parcel source) {
            return new DrivePath(source);
        }

        @Override
        public DrivePath[] newArray(int size) {
            return new DrivePath[size];
        }
    };
}
