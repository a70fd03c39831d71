/*
 * Backs the query screen with two network lookups, speech-to-text conversion and record saving.
 * loadDistinguishResult sends a tracking number and loadTrackResult a courier code plus number;
 * each passes a non-null response body to onSuccess and otherwise a localized loading-fail string
 * to onError. printSpeechResult turns a recognizer result into text, and saveRecord inserts a row
 * into the local record table through a helper fetched on first use.
 */
package com.sylelin.microexpress.model.impl;

import android.content.Context;

import com.iflytek.cloud.RecognizerResult;
import com.sylelin.microexpress.MicroexpressApp;
import com.sylelin.microexpress.R;
import com.sylelin.microexpress.entity.DistinguishResult;
import com.sylelin.microexpress.entity.TrackResult;
import com.sylelin.microexpress.model.QueryModel;
import com.sylelin.microexpress.presenter.OnQueryListener;
import com.sylelin.microexpress.utils.DBUtils;
import com.sylelin.microexpress.utils.JsonParser;
import com.sylelin.microexpress.utils.net.Retrofit2Request;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QueryModelImpl implements QueryModel {
    /**
     * Keyed by the result's sn field; LinkedHashMap keeps insertion order, so joined text follows
     * the order entries were added.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private DBUtils mDBUtils;

    @Override
    public void loadDistinguishResult(String expressNumber, final OnQueryListener listener) {
        Retrofit2Request.getInstance().distinguishGsonRequest(expressNumber, new Callback<DistinguishResult>() {
            @Override
            public void onResponse(Call<DistinguishResult> call, Response<DistinguishResult> response) {
                DistinguishResult result = response.body();
                if(result != null){
                    listener.onSuccess(result);
                } else {
                    // This method gets no context, so the application-wide context supplies the
                    // message.
                    listener.onError((String)MicroexpressApp.mAppContext.getText(R.string.text_query_loading_fail_str));
                }
            }

            @Override
            public void onFailure(Call<DistinguishResult> call, Throwable t) {
                // A transport failure and a missing body yield the same message, so callers cannot
                // tell them apart.
                listener.onError((String)MicroexpressApp.mAppContext.getText(R.string.text_query_loading_fail_str));
            }
        });
    }

    @Override
    public void loadTrackResult(String expressCode,String expressNumber,
            final Context context,final OnQueryListener listener) {
        Retrofit2Request.getInstance().trackGsonRequest(expressCode, expressNumber, new Callback<TrackResult>() {
            @Override
            public void onResponse(Call<TrackResult> call, Response<TrackResult> response) {
                TrackResult result = response.body();
                // An empty body, as on an HTTP error status, is reported like a transport failure.
                if(result!=null){
                    listener.onSuccess(result);
                } else {
                    listener.onError((String)context.getText(R.string.text_query_loading_fail_str));
                }
            }

            @Override
            public void onFailure(Call<TrackResult> call, Throwable t) {
                listener.onError((String)context.getText(R.string.text_query_loading_fail_str));
            }
        });
    }

    @Override
    public void printSpeechResult(RecognizerResult results, OnQueryListener listener) {
        listener.onSuccess(printResult(results));
    }

    @Override
    public boolean saveRecord(String expressName, String expressCode, String expressNumber,
            String expressState, String acceptTime, String acceptStation, String remark,String isRecycle,
            Context context) {
        // The helper is fetched once and reused, so later contexts are ignored.
        if(mDBUtils == null) {
            mDBUtils = DBUtils.getsDB(context);
        }
        // Returns the helper's insert outcome directly; the values are passed in the order of the
        // parameters.
        return mDBUtils.insertExpressRecord("record", expressName,
                expressCode, expressNumber, expressState, acceptTime, acceptStation, remark, isRecycle);
    }

    private String printResult(RecognizerResult results) {
        // Clearing first leaves only this result in the map, so the returned text is the current
        // result alone.
        mIatResults.clear();
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives an empty string when sn is absent; if parsing throws, sn stays null
            // and the text is stored under a null key, which LinkedHashMap allows.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        // Joins every stored segment in insertion order into one string.
        StringBuffer resultBuffer = new StringBuffer();
        for(String key: mIatResults.keySet()){
            resultBuffer.append(mIatResults.get(key));
        }

        return resultBuffer.toString();
    }
}
