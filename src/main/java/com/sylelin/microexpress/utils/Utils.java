/*
 * Looks up a process name by pid from the proc filesystem and returns null if it can't be read.
 */
package com.sylelin.microexpress.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class Utils {
    /***
     * 获取进程名
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // For pid 1234 this opens /proc/1234/cmdline. readLine returns the content up to a
            // newline or the end, or null for an empty file. trim then strips leading and trailing
            // characters at or below a space, which includes NUL bytes.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached after any Throwable, such as a missing file for a pid with no process; the
        // reader is still closed in finally.
        return null;
    }
}
