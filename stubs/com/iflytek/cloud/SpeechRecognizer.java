package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the speech SDK's recognizer: it keeps its parameters and initialises at once.
 */
public class SpeechRecognizer {
    private final Map<String, String> mParams = new HashMap<>();

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(0);
        }
        return recognizer;
    }

    /**
     * PARAMS with null clears every parameter.
     */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            mParams.clear();
        } else {
            mParams.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return mParams.get(key);
    }

    /**
     * Does nothing: no session runs here, while the SDK's cancel ends the current one.
     */
    public void cancel() {
    }

    public boolean destroy() {
        mParams.clear();
        return true;
    }
}
