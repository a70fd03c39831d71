/*
 * Runs the scan loop between the main thread and a private decode thread. The constructor starts
 * the thread and the preview, then asks for the first frame. The camera posts each frame to the
 * decode thread's handler as DECODE. The decode thread answers this main-thread handler with
 * DECODE_SUCCEEDED or DECODE_FAILED, and a failure triggers another one-shot request, so only one
 * frame is in flight at a time. A success ends the loop by handing the result to CaptureActivity.
 * quitSynchronously shuts everything down.
 */
package com.sylelin.microexpress.zxing.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.sylelin.microexpress.ui.activity.CaptureActivity;
import com.sylelin.microexpress.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 扫描界面的消息处理：启动预览和解码线程，解码成功交给CaptureActivity，失败则请求下一帧
 */
public class CaptureActivityHandler extends Handler {
    /**
     * DECODE and QUIT go to the decode thread's handler; the other two come back to this one.
     */
    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;
    private static final int QUIT = 4;

    private final CaptureActivity mActivity;
    private final CameraManager mCameraManager;
    private final DecodeThread mDecodeThread;

    public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet,
                                  CameraManager cameraManager) {
        super(Looper.getMainLooper());
        mActivity = activity;
        mCameraManager = cameraManager;
        mDecodeThread = new DecodeThread(decodeFormats, baseHints, characterSet);
        mDecodeThread.start();
        // Preview must be running first, because requestPreviewFrame ignores requests while it is
        // not.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE_SUCCEEDED:
                // 没有生成条码缩略图，故缩放比例为1
                mActivity.handleDecode((Result) message.obj, null, 1f);
                break;
            case DECODE_FAILED:
                restartPreviewAndDecode();
                break;
        }
    }

    /**
     * 停止预览并结束解码线程
     */
    public void quitSynchronously() {
        // Stopping the preview also clears the one-shot callback, so no new DECODE can arrive
        // after QUIT.
        mCameraManager.stopPreview();
        Message.obtain(mDecodeThread.getHandler(), QUIT).sendToTarget();
        try {
            // The wait is capped at 500 ms; if the thread is still decoding, this returns without
            // it having ended.
            mDecodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Results the decode thread posted before quitting are discarded, so handleDecode and new
        // frame requests do not run after shutdown.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        // getHandler blocks until the decode thread has created its handler.
        mCameraManager.requestPreviewFrame(mDecodeThread.getHandler(), DECODE);
        mActivity.drawViewfinder();
    }

    /**
     * 解码线程：有自己的Looper，按给定格式（未给定时为一维码和二维码）解码预览帧
     */
    private class DecodeThread extends Thread {
        /**
         * The hints are a private copy, so adding formats and the character set never changes the
         * caller's map.
         */
        private final Map<DecodeHintType, Object> mHints = new EnumMap<>(DecodeHintType.class);
        /**
         * The latch is released in run only after mHandler is assigned. getHandler waits on it, so
         * a caller never sees a null handler, and the latch also makes the assignment visible
         * across threads.
         */
        private final CountDownLatch mHandlerInitLatch = new CountDownLatch(1);
        private Handler mHandler;

        DecodeThread(Collection<BarcodeFormat> decodeFormats, Map<DecodeHintType, ?> baseHints,
                     String characterSet) {
            if (baseHints != null) {
                mHints.putAll(baseHints);
            }
            if (decodeFormats == null || decodeFormats.isEmpty()) {
                // By default nine 1D formats plus QR_CODE are tried.
                decodeFormats = EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                        BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_39,
                        BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
                        BarcodeFormat.CODABAR, BarcodeFormat.QR_CODE);
            }
            // This replaces any POSSIBLE_FORMATS entry from baseHints.
            mHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
            if (characterSet != null) {
                mHints.put(DecodeHintType.CHARACTER_SET, characterSet);
            }
        }

        Handler getHandler() {
            try {
                mHandlerInitLatch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return mHandler;
        }

        @Override
        public void run() {
            // Looper.prepare must come before the no-argument Handler below, which binds to this
            // thread's looper.
            Looper.prepare();
            // The reader is created and used only on this thread.
            final MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(mHints);
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    if (message.what == DECODE) {
                        decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                    } else if (message.what == QUIT) {
                        // Quitting the looper lets run return, which is what the join in
                        // quitSynchronously waits for.
                        Looper.myLooper().quit();
                    }
                }
            };
            mHandlerInitLatch.countDown();
            Looper.loop();
        }

        private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
            Result rawResult = null;
            // A null source, when no preview size is known yet, is treated as a failed frame and
            // leads to another request.
            LuminanceSource source = mCameraManager.buildLuminanceSource(data, width, height);
            if (source != null) {
                try {
                    rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException re) {
                    // 本帧没有条码，继续下一帧
                } finally {
                    // reset clears the reader's state after every frame, whether or not the decode
                    // succeeded.
                    reader.reset();
                }
            }
            if (rawResult != null) {
                Message.obtain(CaptureActivityHandler.this, DECODE_SUCCEEDED, rawResult).sendToTarget();
            } else {
                Message.obtain(CaptureActivityHandler.this, DECODE_FAILED).sendToTarget();
            }
        }
    }
}
