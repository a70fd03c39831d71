/*
 * Callbacks delivering a loaded Bitmap or an error message to the detail screen.
 */
package com.sylelin.microexpress.ui.view;

import android.graphics.Bitmap;

/**
 * 网点详情界面V接口
 */
public interface PoiDetailView {
    void showSuccess(Bitmap bitmap);

    void showError(String error);
}
