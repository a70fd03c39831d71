package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for a marker image.
 */
public class BitmapDescriptor {
    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
