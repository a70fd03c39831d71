/*
 * Covers the preview with a translucent dark mask everywhere outside the scanning frame and
 * outlines the frame in green, 4 px wide. The frame comes from CameraManager in preview
 * coordinates and is scaled to this view on each axis separately. Nothing is drawn until
 * setCameraManager has been called and a preview size exists. drawViewfinder only invalidates the
 * view, so onDraw reads the frame again.
 */
package com.sylelin.microexpress.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sylelin.microexpress.zxing.camera.CameraManager;

/**
 * 覆盖在预览之上：扫描框外变暗，并画出扫描框的边线
 */
public class ViewfinderView extends View {
    /**
     * The colour is ARGB with alpha 0x60, so the mask is partly see-through black.
     */
    private static final int MASK_COLOR = 0x60000000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager mCameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        mCameraManager = cameraManager;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mCameraManager == null) {
            return;
        }
        Rect preview = mCameraManager.getFramingRectInPreview();
        Point previewSize = mCameraManager.getPreviewSize();
        if (preview == null || previewSize == null) {
            return;
        }
        // 扫描框从预览坐标换算到本控件坐标
        float scaleX = getWidth() / (float) previewSize.x;
        // Each axis is scaled on its own, which stretches the frame rather than rotating it. With
        // a 1280x720 preview in a 720x1280 view, scaleX is 0.5625 and scaleY about 1.778, so (160,
        // 90, 1120, 630) becomes (90, 160, 630, 1120).
        float scaleY = getHeight() / (float) previewSize.y;
        Rect frame = new Rect((int) (preview.left * scaleX), (int) (preview.top * scaleY),
                (int) (preview.right * scaleX), (int) (preview.bottom * scaleY));
        int width = getWidth();
        int height = getHeight();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(MASK_COLOR);
        // A full-width top strip, the left and right sides between top and bottom, and a
        // full-width bottom strip tile the outside without overlap, so the mask is evenly dark.
        canvas.drawRect(0, 0, width, frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, mPaint);
        canvas.drawRect(0, frame.bottom, width, height, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.GREEN);
        canvas.drawRect(frame, mPaint);
    }
}
