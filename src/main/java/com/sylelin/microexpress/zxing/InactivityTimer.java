/*
 * Finishes the given activity five minutes after the most recent call to onActivity or onResume,
 * using one Runnable posted with a delay to a main-looper Handler. Every restart removes the
 * pending task before posting it again, so at most one is ever queued. onPause and shutdown only
 * remove it.
 */
package com.sylelin.microexpress.zxing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫描界面闲置五分钟后自动关闭
 */
public class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFinishTask;

    public InactivityTimer(final Activity activity) {
        mFinishTask = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        // The countdown already runs from construction.
        onActivity();
    }

    /**
     * 有操作时重新计时
     */
    public void onActivity() {
        mHandler.removeCallbacks(mFinishTask);
        mHandler.postDelayed(mFinishTask, INACTIVITY_DELAY_MS);
    }

    public void onPause() {
        mHandler.removeCallbacks(mFinishTask);
    }

    public void onResume() {
        onActivity();
    }

    public void shutdown() {
        mHandler.removeCallbacks(mFinishTask);
    }
}
