package com.amap.api.services.route;

import android.os.Parcel;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Stand-in for a walking answer: its paths.
 */
public class WalkRouteResult extends RouteResult {
    private final List<WalkPath> mPaths;

    WalkRouteResult(LatLonPoint start, LatLonPoint target, List<WalkPath> paths) {
        super(start, target);
        mPaths = paths;
    }

    private WalkRouteResult(Parcel source) {
        super(source);
        mPaths = source.createTypedArrayList(WalkPath.CREATOR);
    }

    public List<WalkPath> getPaths() {
        return mPaths;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mPaths);
    }

    public static final Creator<WalkRouteResult> CREATOR = new Creator<WalkRouteResult>() {
        @Override
        public WalkRouteResult createFromParcel(Parcel source) {
            return new WalkRouteResult(source);
        }

        @Override
        public WalkRouteResult[] newArray(int size) {
            return new WalkRouteResult[size];
        }
    };
}
