/*
 * Both methods reuse one static Toast, so a new message replaces the text and duration of the one
 * on screen instead of queuing another. It is built from the application context, so the static
 * field never holds an activity.
 */
package com.sylelin.microexpress.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast sToast;

    public static void showShort(Context context, CharSequence text) {
        if (sToast == null) {
            sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            sToast.setText(text);
            sToast.setDuration(Toast.LENGTH_SHORT);
        }
        sToast.show();
    }

    public static void showLong(Context context, CharSequence text) {
        if (sToast == null) {
            sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        } else {
            sToast.setText(text);
            sToast.setDuration(Toast.LENGTH_LONG);
        }
        sToast.show();
    }
}
