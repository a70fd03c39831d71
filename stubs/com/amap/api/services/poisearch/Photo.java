/*
 * Title and URL, parcelled and read back in that order.
 */
package com.amap.api.services.poisearch;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for an outlet's photo: a title and a URL.
 */
public class Photo implements Parcelable {
    private final String mTitle;
    private final String mUrl;

    public Photo(String title, String url) {
        mTitle = title;
        mUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mUrl);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source.readString(), source.readString());
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
