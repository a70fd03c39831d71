/*
 * Driving paths and taxi cost after RouteResult's parcelled part, written and read back in the
 * same order.
 */
package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Stand-in for a driving answer: its paths and the taxi cost.
 */
public class DriveRouteResult extends RouteResult {
    private final List<DrivePath> mPaths;
    private final float mTaxiCost;

    DriveRouteResult(LatLonPoint start, LatLonPoint target, List<DrivePath> paths, float taxiCost) {
        super(start, target);
        mPaths = paths;
        mTaxiCost = taxiCost;
    }

    private DriveRouteResult(Parcel source) {
        super(source);
        mPaths = source.createTypedArrayList(DrivePath.CREATOR);
        mTaxiCost = source.readFloat();
    }

    public List<DrivePath> getPaths() {
        return mPaths;
    }

    public float getTaxiCost() {
        return mTaxiCost;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mPaths);
        dest.writeFloat(mTaxiCost);
    }

    public static final Creator<DriveRouteResult> CREATOR = new Creator<DriveRouteResult>() {
        @Override
        public DriveRouteResult createFromParcel(Parcel source) {
            return new DriveRouteResult(source);
        }

        @Override
        public DriveRouteResult[] newArray(int size) {
            return new DriveRouteResult[size];
        }
    };
}
