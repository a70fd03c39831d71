/*
 * Declares one decoding step for a bitmap. It returns nothing, so the outcome reaches the given
 * OnExpressListener.
 */
package com.sylelin.microexpress.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.sylelin.microexpress.presenter.OnExpressListener;

public interface CaptureModel {
    /**
     * 开启线程，解析图片
     *
     * @param bitmap
     * @param context
     * @param listener
     */
    void getDecoderResult(Bitmap bitmap, Context context, OnExpressListener listener);

}
