/*
 * Decodes a barcode or QR code from an Android Bitmap. It copies the ARGB pixels into an int
 * array, wraps them in an RGBLuminanceSource, binarizes them with HybridBinarizer and runs a
 * MultiFormatReader. The reader is set up once with TRY_HARDER and no format list, so every format
 * the reader supports is tried.
 */
package com.sylelin.microexpress.zxing.decode;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 从图片中解析条码或二维码
 */
public class BitmapDecoder {
    private MultiFormatReader mMultiFormatReader = new MultiFormatReader();

    public BitmapDecoder(Context context) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mMultiFormatReader.setHints(hints);
    }

    /**
     * 解析图片，没有找到条码时返回null
     */
    public Result getRawResult(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel; a 300x300 bitmap needs 90,000.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // decodeWithState keeps the reader's hints, which a plain decode call would reset.
            return mMultiFormatReader.decodeWithState(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return null;
        }
    }
}
