package com.iflytek.cloud;

/**
 * Stand-in for the speech SDK's log setting.
 */
public class Setting {
    private static boolean sShowLog = true;

    public static void setShowLog(boolean showLog) {
        sShowLog = showLog;
    }
}
