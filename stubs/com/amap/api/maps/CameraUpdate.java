package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for a camera move: the target centre and zoom.
 */
public class CameraUpdate {
    final LatLng mTarget;
    final float mZoom;

    CameraUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }
}
