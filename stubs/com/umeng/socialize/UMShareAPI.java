package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the share SDK's entry point: the social apps behind it can't be had here.
 */
public class UMShareAPI {
    private static UMShareAPI sInstance;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * Empty here, while the SDK forwards results to platform handlers.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
