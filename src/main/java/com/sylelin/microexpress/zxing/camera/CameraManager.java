/*
 * Drives the device's default camera for scanning. openDriver must run first, because it sets
 * mCamera and mPreviewSize, which startPreview, requestPreviewFrame and the framing methods all
 * read. requestPreviewFrame sets a one-shot callback, so each call yields at most one frame; the
 * decode loop asks again after every frame it fails on. The framing rectangle is in preview pixels
 * and serves both to crop decoder input and to draw the viewfinder. getPreviewSize and the framing
 * methods are not synchronized, unlike the rest.
 */
package com.sylelin.microexpress.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 管理后置摄像头：打开、预览、闪光灯，以及把预览帧交给解码线程
 */
public class CameraManager {
    private final Context mContext;
    private Camera mCamera;
    private Point mPreviewSize;
    private boolean mPreviewing;

    public CameraManager(Context context) {
        mContext = context;
    }

    /**
     * 打开后置摄像头，选择不超过屏幕的最大预览尺寸，并把预览显示到holder上
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // An already open camera is reused, so a second openDriver only rebinds the surface and
        // recomputes the size.
        Camera camera = mCamera;
        if (camera == null) {
            // Camera.open returns null when the device has no back-facing camera.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No back-facing camera");
            }
            mCamera = camera;
        }
        camera.setPreviewDisplay(holder);
        Camera.Parameters parameters = camera.getParameters();
        // When no supported size fits the screen, the camera keeps its default preview size.
        Camera.Size best = findBestPreviewSize(parameters);
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
        }
        // The size is read back from the camera so that mPreviewSize matches the frames actually
        // delivered.
        Camera.Size size = camera.getParameters().getPreviewSize();
        mPreviewSize = new Point(size.width, size.height);
    }

    private Camera.Size findBestPreviewSize(Camera.Parameters parameters) {
        // Only pixel counts are compared, not aspect ratio. On a 1080x1920 screen (2,073,600
        // pixels), both 1280x720 (921,600) and 1920x1080 (2,073,600) fit, and 1920x1080 wins.
        int screenPixels = mContext.getResources().getDisplayMetrics().widthPixels
                * mContext.getResources().getDisplayMetrics().heightPixels;
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int pixels = size.width * size.height;
                // The strict comparison keeps the first listed of two sizes with equal area.
                if (pixels <= screenPixels && (best == null || pixels > best.width * best.height)) {
                    best = size;
                }
            }
        }
        return best;
    }

    public synchronized boolean isOpen() {
        return mCamera != null;
    }

    public synchronized void closeDriver() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    public synchronized void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null && mPreviewing) {
            // The pending one-shot callback is cleared first, so no frame is delivered after
            // preview stops.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /**
     * 打开或关闭闪光灯
     */
    public synchronized void setTorch(boolean on) {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        }
    }

    /**
     * 请求一帧预览，收到后以what、宽、高和数据发给handler
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        // Requests made before openDriver and startPreview are dropped silently.
        if (mCamera != null && mPreviewing) {
            mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // The frame is tagged with the preview size from openDriver: arg1 is the width
                    // and arg2 the height.
                    handler.obtainMessage(what, mPreviewSize.x, mPreviewSize.y, data).sendToTarget();
                }
            });
        }
    }

    public Point getPreviewSize() {
        return mPreviewSize;
    }

    /**
     * 预览坐标中的扫描框：居中，宽高各占预览的四分之三
     */
    public Rect getFramingRectInPreview() {
        if (mPreviewSize == null) {
            return null;
        }
        // For a 1280x720 preview this gives 960x540 at left 160 and top 90, so the rectangle is
        // (160, 90, 1120, 630).
        int width = mPreviewSize.x * 3 / 4;
        int height = mPreviewSize.y * 3 / 4;
        int left = (mPreviewSize.x - width) / 2;
        int top = (mPreviewSize.y - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /**
     * 只取扫描框内的亮度数据
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // The final false means the luminance data is not flipped horizontally.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }
}
