package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for the speech SDK's entry point (the cloud service can't be reached here).
 */
public class SpeechUtility {
    private static SpeechUtility sUtility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility();
        return sUtility;
    }
}
