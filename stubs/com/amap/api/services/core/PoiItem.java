/*
 * Fixed outlet record from the search; distance is whole metres from the bound's centre, or 0 when
 * no bound was set.
 */
package com.amap.api.services.core;

import com.amap.api.services.poisearch.Photo;

import java.util.List;

/**
 * Stand-in for one outlet found by the search.
 */
public class PoiItem {
    private final String mTitle;
    private final String mSnippet;
    private final String mTel;
    private final String mCityName;
    private final LatLonPoint mLatLonPoint;
    private final List<Photo> mPhotos;
    private final int mDistance;

    public PoiItem(String title, String snippet, String tel, String cityName, LatLonPoint latLonPoint,
                   List<Photo> photos, int distance) {
        mTitle = title;
        mSnippet = snippet;
        mTel = tel;
        mCityName = cityName;
        mLatLonPoint = latLonPoint;
        mPhotos = photos;
        mDistance = distance;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public String getTel() {
        return mTel;
    }

    public String getCityName() {
        return mCityName;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }

    public List<Photo> getPhotos() {
        return mPhotos;
    }

    /**
     * Metres from the search centre.
     */
    public int getDistance() {
        return mDistance;
    }
}
