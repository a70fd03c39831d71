/*
 * Scan-screen presenter with two paths. On the first, still images go to the capture model with
 * this object as the listener. Its onSuccess and onError callbacks post a message to an internal
 * handler, which then shows the decoded text or the error on the view from that handler's thread.
 * On the second, live camera scanning uses a single CaptureActivityHandler. createHandler builds
 * it at most once, and quitHandlerSynchronously tears it down, after which createHandler can build
 * a fresh one.
 */
package com.sylelin.microexpress.presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.sylelin.microexpress.R;
import com.sylelin.microexpress.model.CaptureModel;
import com.sylelin.microexpress.model.impl.CaptureModelImpl;
import com.sylelin.microexpress.presenter.CapturePresenter;
import com.sylelin.microexpress.presenter.OnExpressListener;
import com.sylelin.microexpress.ui.activity.CaptureActivity;
import com.sylelin.microexpress.ui.view.CaptureView;
import com.sylelin.microexpress.utils.LogUtil;
import com.sylelin.microexpress.zxing.camera.CameraManager;
import com.sylelin.microexpress.zxing.decode.CaptureActivityHandler;

import java.util.Collection;
import java.util.Map;

/**
 * 扫描（扫码）界面P层接口实现
 * 
 */

public class CapturePresenterImpl implements CapturePresenter ,OnExpressListener{

    private static final String TAG = "CapturePresenterImpl";

    private CaptureView mCaptureView;

    private CaptureModel mCaptureModel;

    private Context mContext;

    /**
     * Made in the constructor with no looper argument, so it binds to the constructing thread's
     * looper, and that thread must have one, as the main thread does. Callbacks from any thread
     * are relayed through it to that thread.
     */
    private Handler mHandler = null;

    /**
     * Message codes that MyHandler switches on; any other code falls through with no view update.
     */
    private static final int PARSE_BARCODE_SUC = 0;
    private static final int PARSE_BARCODE_FAIL = 1;

    /**
     * Live-scan handler; it is null until createHandler runs and null again after
     * quitHandlerSynchronously.
     */
    private CaptureActivityHandler mCaptureActivityHandler = null;


    public CapturePresenterImpl(CaptureView captureView, Context context) {
        mContext = context;
        this.mCaptureView = captureView;
        this.mCaptureModel = new CaptureModelImpl();
        this.mHandler = new MyHandler();

    }


    @Override
    public void decodeBitmap(Bitmap bitmap) {
        // The dialog is hidden as soon as the model call returns, so it stays up only as long as
        // getDecoderResult blocks this thread.
        mCaptureView.showGetStorageDialog();
        mCaptureModel.getDecoderResult(bitmap, mContext,this);
        mCaptureView.hideGetStorageDialog();

    }

    @Override
    public void createHandler(Collection<BarcodeFormat> decodeFormats,
                              Map<DecodeHintType, ?> baseHints, String characterSet,
                              CameraManager cameraManager) {
        // The null check keeps repeated calls from replacing a running handler; only
        // quitHandlerSynchronously clears it.
        if (null == mCaptureActivityHandler) {
            // The cast requires the context given to the constructor to be a CaptureActivity; any
            // other context throws ClassCastException here.
            mCaptureActivityHandler = new CaptureActivityHandler(
                    (CaptureActivity) mContext, decodeFormats, baseHints,
                    characterSet, cameraManager);
        }

    }

    @Override
    public void quitHandlerSynchronously() {
        if (mCaptureActivityHandler != null) {
            // It quits first and then drops the reference, so the next createHandler builds a new
            // handler.
            mCaptureActivityHandler.quitSynchronously();
            mCaptureActivityHandler = null;
        }
    }


    @Override
    public Handler returnHandler() {
        // Returns null when no live-scan handler exists.
        return mCaptureActivityHandler;
    }

    @Override
    public void onSuccess(String resultStr) {
        LogUtil.logDForTag(TAG,"resultStr:" + resultStr);
        // obtainMessage takes a pooled message already targeted at mHandler, so sendMessage
        // delivers the result to handleMessage on the handler's thread rather than the caller's.
        Message msg_success = mHandler.obtainMessage();
        msg_success.what = PARSE_BARCODE_SUC;
        msg_success.obj = resultStr ;
        mHandler.sendMessage(msg_success);
    }

    @Override
    public void onError(String error) {

        Message msg_fail = mHandler.obtainMessage();
        msg_fail.what = PARSE_BARCODE_FAIL;
        msg_fail.obj = error ;
        mHandler.sendMessage(msg_fail);
    }

    /**
     * As an inner class, it reads the enclosing presenter's view and context at the time each
     * message arrives.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PARSE_BARCODE_SUC:
                    // Both cases call toString on msg.obj, so they expect the string passed to
                    // onSuccess or onError to be non-null.
                    LogUtil.logDForTag(TAG,"sucResult:" + msg.obj.toString());
                    mCaptureView.showSuccess(msg.obj.toString(),mContext.getString(R.string.toast_decoder_suc_str));
                    break;
                case PARSE_BARCODE_FAIL:
                    mCaptureView.showError(msg.obj.toString());
                    break;

            }
            super.handleMessage(msg);
        }

    }

}
