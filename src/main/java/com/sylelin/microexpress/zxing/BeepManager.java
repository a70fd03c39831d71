/*
 * Gives feedback for a successful scan: a 150 ms beep on the music stream, then a 200 ms
 * vibration. updatePrefs reads the ringer mode and creates the ToneGenerator on first need, and
 * close releases it. The three methods are synchronized because they share the generator and the
 * flag.
 */
package com.sylelin.microexpress.zxing;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * 扫描成功时发出短促的提示音并振动
 */
public class BeepManager {
    private static final int BEEP_DURATION_MS = 150;
    private static final long VIBRATE_DURATION = 200L;

    private final Activity mActivity;
    private ToneGenerator mToneGenerator;
    private boolean mPlayBeep;

    public BeepManager(Activity activity) {
        mActivity = activity;
        updatePrefs();
    }

    /**
     * 静音或振动模式下不发声
     */
    public synchronized void updatePrefs() {
        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate modes both give false; a generator made earlier is kept but no longer
        // played.
        mPlayBeep = audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        if (mPlayBeep && mToneGenerator == null) {
            mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (mPlayBeep && mToneGenerator != null) {
            mToneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS);
        }
        // The vibration runs even when the beep is off.
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    public synchronized void close() {
        if (mToneGenerator != null) {
            mToneGenerator.release();
            mToneGenerator = null;
        }
    }
}
