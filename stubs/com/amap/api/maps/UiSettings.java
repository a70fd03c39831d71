package com.amap.api.maps;

/**
 * Stand-in for the map's controls.
 */
public class UiSettings {
    private boolean mScaleControlsEnabled;
    private boolean mCompassEnabled;

    public void setScaleControlsEnabled(boolean enabled) {
        mScaleControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }
}
