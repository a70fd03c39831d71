package com.sylelin.microexpress.model;

import android.content.Context;

import com.iflytek.cloud.RecognizerResult;
import com.sylelin.microexpress.presenter.OnQueryListener;

/**
 * loadDistinguishResult finds the carrier for a number, and loadTrackResult then queries with that
 * ShipperCode. Both report through OnQueryListener, while saveRecord returns directly whether the
 * row was stored.
 */
public interface QueryModel {

    /**
     * 将截取的String生成SignatureStr，即签名，注意要进行URLEncoder.encode编码
     *
     * @param expressNumber
     * @param listener
     */
    void loadDistinguishResult(String expressNumber, OnQueryListener listener);

    /**
     * 将识别快递的结果和快递单号提交至后台查询，并将结果转发给View显示
     *
     * @param ShipperCode
     * @param DataContent
     * @param context
     * @param listener
     */
    void loadTrackResult(String ShipperCode, String DataContent, Context context, OnQueryListener listener);

    /**
     * 解析语音中的结果
     *
     * @param results
     * @param listener
     */
    void printSpeechResult(RecognizerResult results, OnQueryListener listener);

    /**
     * 将查询结果保存至数据库
     *
     * @param expressName
     * @param expressNumber
     * @param expressCode
     * @param expressState
     * @param acceptStation
     * @param acceptTime
     * @param remark
     * @param isRecycle
     * @param context
     * @return true or false
     */
    boolean saveRecord(String expressName, String expressNumber, String expressCode,
                       String expressState, String acceptStation, String acceptTime,
                       String remark, String isRecycle, Context context);


}
