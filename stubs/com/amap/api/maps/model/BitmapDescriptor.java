package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for a marker image.
 */
public class BitmapDescriptor {
    private final Bitmap mBitmap;
    private final int mResourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        mBitmap = bitmap;
        mResourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
