package com.iflytek.cloud;

/**
 * Stand-in for a dictation result: the service's JSON text.
 */
public class RecognizerResult {
    private final String mResultString;

    public RecognizerResult(String resultString) {
        mResultString = resultString;
    }

    public String getResultString() {
        return mResultString;
    }
}
