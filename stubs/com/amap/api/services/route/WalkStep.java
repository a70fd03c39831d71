package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for one walking step: its action, instruction, length and line.
 */
public class WalkStep implements Parcelable {
    private String mAction;
    private String mInstruction;
    private float mDistance;
    private List<LatLonPoint> mPolyline = new ArrayList<>();

    public WalkStep() {
    }

    WalkStep(String action, String instruction, float distance, List<LatLonPoint> polyline) {
        mAction = action;
        mInstruction = instruction;
        mDistance = distance;
        mPolyline = polyline;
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

    public static final Creator<WalkStep> CREATOR = new Creator<WalkStep>() {
        @Override
        public WalkStep createFromParcel(Parcel source) {
            return new WalkStep(source.readString(), source.readString(), source.readFloat(),
                    source.createTypedArrayList(LatLonPoint.CREATOR));
        }

        @Override
        public WalkStep[] newArray(int size) {
            return new WalkStep[size];
        }
    };
}
