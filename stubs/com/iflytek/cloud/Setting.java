package com.iflytek.cloud;

/**
 * Stand-in for the speech SDK's log setting.
 */
public class Setting {
    /**
     * Does nothing; the SDK switches its log output.
     */
    public static void setShowLog(boolean showLog) {
    }
}
