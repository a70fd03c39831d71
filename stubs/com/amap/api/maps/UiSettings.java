package com.amap.api.maps;

/**
 * Stand-in for the map's controls.
 */
public class UiSettings {
    /**
     * Ignored here, unlike the SDK, which shows or hides the control.
     */
    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
