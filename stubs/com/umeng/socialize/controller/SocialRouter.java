package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the share SDK's router. No social app is installed here: a platform that needs keys
 * and has none reports an error, any other reports success, on the main thread.
 */
public class SocialRouter {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SocialRouter(Context context) {
    }

    public void share(Activity activity, ShareAction action, final UMShareListener listener) {
        final SHARE_MEDIA platform = action.getPlatform();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (platform.needsKeys() && !PlatformConfig.isConfigured(platform)) {
                    listener.onError(platform, new IllegalStateException("no keys for " + platform));
                } else {
                    listener.onResult(platform);
                }
            }
        });
    }
}
