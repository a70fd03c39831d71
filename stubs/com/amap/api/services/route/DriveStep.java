/*
 * Driving step adding nothing to RouteStep but its own parcel creator.
 */
package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Stand-in for one driving step.
 */
public class DriveStep extends RouteStep {

    public DriveStep() {
    }

    DriveStep(String action, String instruction, float distance, List<LatLonPoint> polyline) {
        super(action, instruction, distance, polyline);
    }

    private DriveStep(Parcel source) {
        super(source);
    }

    public static final Creator<DriveStep> CREATOR = new Creator<DriveStep>() {
        @Override
        public DriveStep createFromParcel(Parcel source) {
            return new DriveStep(source);
        }

        @Override
        public DriveStep[] newArray(int size) {
            return new DriveStep[size];
        }
    };
}
