/*
 * Callback through which a model delivers a loaded bitmap; it has no error method.
 */
package com.sylelin.microexpress.presenter;

import android.graphics.Bitmap;

/**
 * 获取数据监听
 * 
 */
public interface OnPoiDetailListener {

    void onSuccess(Bitmap bitmap);

}
