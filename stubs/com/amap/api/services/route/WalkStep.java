package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Stand-in for one walking step.
 */
public class WalkStep extends RouteStep {

    public WalkStep() {
    }

    /**
     * The SDK's walking step also gives road, orientation and duration; this one has none.
     */
    WalkStep(String action, String instruction, float distance, List<LatLonPoint> polyline) {
        super(action, instruction, distance, polyline);
    }

    private WalkStep(Parcel source) {
        super(source);
    }

    public static final Creator<WalkStep> CREATOR = new Creator<WalkStep>() {
        @Override
        public WalkStep createFromParcel(Parcel source) {
            return new WalkStep(source);
        }

        @Override
        public WalkStep[] newArray(int size) {
            return new WalkStep[size];
        }
    };
}
