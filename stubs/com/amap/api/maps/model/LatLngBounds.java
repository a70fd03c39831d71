/*
 * Builds bounds from the least and greatest latitude and longitude included; build with no include
 * gives south MAX_VALUE and north -MAX_VALUE.
 */
package com.amap.api.maps.model;

/**
 * Stand-in for a coordinate box.
 */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static class Builder {
        private double mSouth = Double.MAX_VALUE;
        private double mWest = Double.MAX_VALUE;
        private double mNorth = -Double.MAX_VALUE;
        private double mEast = -Double.MAX_VALUE;

        public Builder include(LatLng point) {
            mSouth = Math.min(mSouth, point.latitude);
            mNorth = Math.max(mNorth, point.latitude);
            mWest = Math.min(mWest, point.longitude);
            mEast = Math.max(mEast, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(new LatLng(mSouth, mWest), new LatLng(mNorth, mEast));
        }
    }
}
