/*
 * Downloads an image from a URL on a new background thread, decodes it into a Bitmap, and hands it
 * to the listener on the main thread.
 */
package com.sylelin.microexpress.model.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.sylelin.microexpress.model.PoiDetailModel;
import com.sylelin.microexpress.presenter.OnPoiDetailListener;
import com.sylelin.microexpress.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class PoiDetailModelImpl implements PoiDetailModel {
    private static final String TAG = "PoiDetailModelImpl";

    /**
     * 在子线程下载图片，成功后在主线程交给监听器；失败只记录日志
     */
    @Override
    public void obtainImage(final String url, Context context, final OnPoiDetailListener listener) {
        // Created before the thread starts and bound to the main looper, so onSuccess always runs
        // on the UI thread, whatever thread calls obtainImage.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Try-with-resources closes the stream whether decoding succeeds or throws.
                try (InputStream inputStream = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // decodeStream returns null for data it cannot decode; then, as with an
                    // IOException, the listener gets no callback at all.
                    if (bitmap != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(bitmap);
                            }
                        });
                    }
                } catch (IOException e) {
                    LogUtil.logWForTag(TAG, e.toString());
                }
            }
        }).start();
    }
}
