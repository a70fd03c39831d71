package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for the speech SDK's entry point (the cloud service can't be reached here).
 */
public class SpeechUtility {
    /**
     * The params are ignored; the SDK initialises with them, e.g. the appid.
     */
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
