/*
 * Decodes a barcode from a bitmap away from the calling thread and reports the text to a listener.
 * getDecoderResult starts a new thread running DecoderThread, which asks BitmapDecoder for a raw
 * ZXing result. A hit is parsed with ZXing's ResultParser, trimmed and passed to onSuccess; a miss
 * passes a localized failure string to onError.
 */
package com.sylelin.microexpress.model.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.sylelin.microexpress.R;
import com.sylelin.microexpress.model.CaptureModel;
import com.sylelin.microexpress.presenter.OnExpressListener;
import com.sylelin.microexpress.zxing.decode.BitmapDecoder;

public class CaptureModelImpl implements CaptureModel{

    @Override
    public void getDecoderResult(Bitmap bitmap, Context context, OnExpressListener listener) {
        // Each call starts its own thread, so the listener is always invoked on that worker
        // thread, not the caller's.
        new Thread(new DecoderThread(bitmap, context, listener)).start();
    }

    class DecoderThread implements Runnable{
        Bitmap bitmap;
        OnExpressListener listener;
        Context context;

        DecoderThread(Bitmap bitmap,Context context, OnExpressListener listener){
            this.bitmap   = bitmap;
            this.context  = context;
            this.listener = listener;
        }
        public void run() {
            BitmapDecoder bitmapDecoder = new BitmapDecoder(context);
            Result rawResult = bitmapDecoder.getRawResult(bitmap);
            if(rawResult!=null) {
                // ResultParser classifies the raw decoded text, and the trimmed string form of
                // that parsed result is what the listener receives.
                ParsedResult result = ResultParser.parseResult(rawResult);
                String message = result.toString().trim();
                listener.onSuccess(message);
            }
            else {
                // A null raw result means nothing was decoded from the bitmap.
                listener.onError((String)context.getText(R.string.toast_decoder_fail_str));
            }
        }
    }
}
