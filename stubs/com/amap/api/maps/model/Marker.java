/*
 * Marker kept only in the overlays list; remove takes it out, and the rotate angle is stored but
 * never read.
 */
package com.amap.api.maps.model;

import java.util.List;

/**
 * Stand-in for a marker kept on the stand-in map; nothing is drawn.
 */
public class Marker {
    private final List<Object> mOverlays;
    private final LatLng mPosition;
    private String mTitle;
    private BitmapDescriptor mIcon;
    private Object mObject;
    private float mRotateAngle;

    public Marker(List<Object> overlays, MarkerOptions options) {
        mOverlays = overlays;
        mPosition = options.mPosition;
        mTitle = options.mTitle;
        mIcon = options.mIcon;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public void setRotateAngle(float rotateAngle) {
        mRotateAngle = rotateAngle;
    }

    public void remove() {
        mOverlays.remove(this);
    }
}
