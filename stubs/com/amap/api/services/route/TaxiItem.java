package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for a taxi ride in a bus plan (the stand-in planner makes none).
 */
public class TaxiItem implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing: unlike the SDK's taxi item, this one holds no data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<TaxiItem> CREATOR = new Creator<TaxiItem>() {
        @Override
        public TaxiItem createFromParcel(Parcel source) {
            return new TaxiItem();
        }

        @Override
        public TaxiItem[] newArray(int size) {
            return new TaxiItem[size];
        }
    };
}
