package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * Stand-in for a route answer's common part: its start and end.
 */
public abstract class RouteResult implements Parcelable {
    private final LatLonPoint mStartPos;
    private final LatLonPoint mTargetPos;

    RouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
        mStartPos = startPos;
        mTargetPos = targetPos;
    }

    RouteResult(Parcel source) {
        this(source.<LatLonPoint>readParcelable(LatLonPoint.class.getClassLoader()),
                source.<LatLonPoint>readParcelable(LatLonPoint.class.getClassLoader()));
    }

    public LatLonPoint getStartPos() {
        return mStartPos;
    }

    public LatLonPoint getTargetPos() {
        return mTargetPos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mStartPos, flags);
        dest.writeParcelable(mTargetPos, flags);
    }
}
