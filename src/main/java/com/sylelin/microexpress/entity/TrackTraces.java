/*
 * A single trace step made of a time and a station. It implements Parcelable so it can travel in
 * an Intent or Bundle.
 */
package com.sylelin.microexpress.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackTraces implements Parcelable {
    private String AcceptTime;
    private String AcceptStation;

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        AcceptTime = acceptTime;
    }

    public String getAcceptStation() {
        return AcceptStation;
    }

    public void setAcceptStation(String acceptStation) {
        AcceptStation = acceptStation;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order, AcceptTime then AcceptStation, must match the read order in
        // createFromParcel. Swapping either side alone would put the time into the station field.
        dest.writeString(AcceptTime);
        dest.writeString(AcceptStation);
    }

    public static final Parcelable.Creator<TrackTraces> CREATOR =
            new Parcelable.Creator<TrackTraces>() {
                @Override
                public TrackTraces createFromParcel(Parcel source) {
                    TrackTraces trackTraces = new TrackTraces();
                    // Reads follow writeToParcel's order. The fields are set directly because this
                    // nested class can reach the private members.
                    trackTraces.AcceptTime = source.readString();
                    trackTraces.AcceptStation = source.readString();
                    return trackTraces;
                }

                @Override
                public TrackTraces[] newArray(int size) {
                    return new TrackTraces[size];
                }
            };
}
