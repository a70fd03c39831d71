package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the marker image factory.
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        // Holds no bitmap, unlike the SDK, which loads the resource's image.
        return new BitmapDescriptor(null);
    }
}
