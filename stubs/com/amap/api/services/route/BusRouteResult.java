/*
 * Bus plans and taxi cost after RouteResult's parcelled part; paths are written before the taxi
 * cost and read back the same way.
 */
package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Stand-in for a bus answer: its plans and the taxi cost.
 */
public class BusRouteResult extends RouteResult {
    private final List<BusPath> mPaths;
    private final float mTaxiCost;

    BusRouteResult(LatLonPoint start, LatLonPoint target, List<BusPath> paths, float taxiCost) {
        super(start, target);
        mPaths = paths;
        mTaxiCost = taxiCost;
    }

    private BusRouteResult(Parcel source) {
        super(source);
        mPaths = source.createTypedArrayList(BusPath.CREATOR);
        mTaxiCost = source.readFloat();
    }

    public List<BusPath> getPaths() {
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

    public static final Creator<BusRouteResult> CREATOR = new Creator<BusRouteResult>() {
        @Override
        public BusRouteResult createFromParcel(Parcel source) {
            return new BusRouteResult(source);
        }

        @Override
        public BusRouteResult[] newArray(int size) {
            return new BusRouteResult[size];
        }
    };
}
