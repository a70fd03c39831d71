package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for what a driving and a walking step share: action, instruction, length and line.
 */
public abstract class RouteStep implements Parcelable {
    private String mAction;
    private String mInstruction;
    private float mDistance;
    private List<LatLonPoint> mPolyline = new ArrayList<>();

    RouteStep() {
    }

    RouteStep(String action, String instruction, float distance, List<LatLonPoint> polyline) {
        mAction = action;
        mInstruction = instruction;
        mDistance = distance;
        mPolyline = polyline;
    }

    RouteStep(Parcel source) {
        this(source.readString(), source.readString(), source.readFloat(),
                source.createTypedArrayList(LatLonPoint.CREATOR));
    }

    public String getAction() {
        return mAction;
    }

    public String getInstruction() {
        return mInstruction;
    }

    public float getDistance() {
        return mDistance;
    }

    public List<LatLonPoint> getPolyline() {
        return mPolyline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAction);
        dest.writeString(mInstruction);
        dest.writeFloat(mDistance);
        dest.writeTypedList(mPolyline);
    }
}
