package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * Stand-in for the speech SDK's dictation dialog. The microphone and the cloud can't be had here:
 * show() takes the utterance from the JVM system property iflytek.utterance and, on the main
 * thread, delivers it as the service's dictation JSON (one "ws" entry per space-separated word).
 * With no utterance it reports that nothing was heard.
 */
public class RecognizerDialog {
    public static final String UTTERANCE_PROPERTY = "iflytek.utterance";
    private static final int ERROR_NO_SPEECH = 10118;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RecognizerDialogListener mListener;

    public RecognizerDialog(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(0);
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        mListener = listener;
    }

    public void show() {
        final String utterance = System.getProperty(UTTERANCE_PROPERTY, "").trim();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (utterance.isEmpty()) {
                    mListener.onError(new SpeechError(ERROR_NO_SPEECH, "您好像没有说话哦"));
                    return;
                }
                JsonArray ws = new JsonArray();
                for (String word : utterance.split("\\s+")) {
                    JsonObject w = new JsonObject();
                    w.addProperty("w", word);
                    JsonArray cw = new JsonArray();
                    cw.add(w);
                    JsonObject entry = new JsonObject();
                    entry.add("cw", cw);
                    ws.add(entry);
                }
                JsonObject result = new JsonObject();
                result.addProperty("sn", 1);
                result.addProperty("ls", true);
                result.add("ws", ws);
                // Sends one final result with isLast true; the service may send several, and its
                // JSON also has fields such as bg, ed and sc that are absent here.
                mListener.onResult(new RecognizerResult(result.toString()), true);
            }
        });
    }
}
