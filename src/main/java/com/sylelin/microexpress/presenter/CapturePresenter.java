/*
 * Contract for the scan screen's presenter: decode a still image, and create, fetch and
 * synchronously quit the handler used for live camera decoding.
 */
package com.sylelin.microexpress.presenter;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.sylelin.microexpress.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.Map;

/**
 * 扫描（扫码）界面P接口设计
 * 
 */

public interface CapturePresenter {

    void decodeBitmap(Bitmap bitmap);

    void createHandler(Collection<BarcodeFormat> decodeFormats,
                       Map<DecodeHintType, ?> baseHints, String characterSet,
                       CameraManager cameraManager);

    void quitHandlerSynchronously();

    /**
     * The implementation below returns null before createHandler or after
     * quitHandlerSynchronously.
     */
    Handler returnHandler();


}
