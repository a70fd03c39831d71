/*
 * Callbacks for the nearby map screen: location display, resetting the marker and overlay, and
 * errors.
 */
package com.sylelin.microexpress.ui.view;

/**
 * 附近界面V接口
 */
public interface VicinityView {
    void showLocation();

    void hideLocation();

    void resetLastMarker();

    void resetPoiOverlay();

    void showError(String errorMsg);
}
