package com.amap.api.maps.model;

/**
 * Stand-in for a circle kept on the stand-in map.
 */
public class Circle {
    private final LatLng mCenter;
    private final double mRadius;

    public Circle(CircleOptions options) {
        mCenter = options.mCenter;
        mRadius = options.mRadius;
    }

    public LatLng getCenter() {
        return mCenter;
    }

    public double getRadius() {
        return mRadius;
    }
}
