package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the share SDK's image: a drawable resource id.
 */
public class UMImage {
    /**
     * Ignores the resource, unlike the SDK.
     */
    public UMImage(Context context, int resId) {
    }
}
