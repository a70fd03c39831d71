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
     * @param expressCode
     * @param expressNumber
     * @param context
     * @param listener
     */
    void loadTrackResult(String expressCode, String expressNumber, Context context, OnQueryListener listener);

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
     * @param expressCode
     * @param expressNumber
     * @param expressState
     * @param acceptTime
     * @param acceptStation
     * @param remark
     * @param isRecycle
     * @param context
     * @return true or false
     */
    boolean saveRecord(String expressName, String expressCode, String expressNumber,
                       String expressState, String acceptTime, String acceptStation,
                       String remark, String isRecycle, Context context);


}
