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
     * Returns the model's flag unchanged.
     */
    boolean saveExpressRecord(String expressNumber, String expressCode, String expressName,
                              String expressPhone, String expressAddress, String remark,
                              String date, String expressState, Context context);

}
