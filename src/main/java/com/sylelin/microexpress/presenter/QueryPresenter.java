/*
 * Contract for the query screen: identify the courier for a tracking number, handle a
 * speech-recognition result, fetch tracking, and save a record.
 */
package com.sylelin.microexpress.presenter;

import android.content.Context;

import com.iflytek.cloud.RecognizerResult;

/**
 * 查询界面P接口设计
 * 
 */

public interface QueryPresenter {

    void getDistinguishResult(String expressNumber);

    void getSpeechResult(RecognizerResult recognizerResult);

    void getTrackResult(String expressCode, String expressNumber, Context context);

    /**
     * Returns whether the record was saved, as reported by the model.
     */
    boolean saveExpressRecord(String expressName, String expressCode, String expressNumber,
                              String expressState, String acceptTime, String acceptStation,
                              String remark, String isRecycle, Context context);

}
