/*
 * Query-screen presenter that forwards each request to the query model with itself as the
 * listener, then routes the model's callbacks to the view by overload. A detection result shows
 * the matched courier, and a plain string shows an express number. A tracking result hides the
 * loading indicator and shows the tracking; an error hides the indicator and shows the message.
 * Saving a record is the only call that returns a value directly.
 */
package com.sylelin.microexpress.presenter.impl;

import android.content.Context;

import com.iflytek.cloud.RecognizerResult;
import com.sylelin.microexpress.entity.DistinguishResult;
import com.sylelin.microexpress.entity.TrackResult;
import com.sylelin.microexpress.model.QueryModel;
import com.sylelin.microexpress.model.impl.QueryModelImpl;
import com.sylelin.microexpress.presenter.OnQueryListener;
import com.sylelin.microexpress.presenter.QueryPresenter;
import com.sylelin.microexpress.ui.view.QueryView;

/**
 * 查询界面P层接口实现
 * 
 */

public class QueryPresenterImpl implements QueryPresenter, OnQueryListener {

    private QueryView mQueryView;
    private QueryModel mQueryModel;

    public QueryPresenterImpl(QueryView queryView) {
        mQueryView = queryView;
        mQueryModel = new QueryModelImpl();
    }

    @Override
    public void getSpeechResult(RecognizerResult recognizerResult) {
        // Whatever the model reports here comes back through the same callbacks as the other
        // requests.
        mQueryModel.printSpeechResult(recognizerResult, this);

    }

    @Override
    public void getDistinguishResult(String expressNumber) {
        // No loading indicator is shown for detection, unlike getTrackResult.
        mQueryModel.loadDistinguishResult(expressNumber, this);
    }

    @Override
    public void getTrackResult(String expressCode, String expressNumber, Context context) {
        // Loading is shown before the request. It stays visible until the model calls
        // onSuccess(TrackResult) or onError, both of which hide it.
        mQueryView.showLoading();
        mQueryModel.loadTrackResult(expressCode, expressNumber, context, this);
    }


    @Override
    public boolean saveExpressRecord(String expressName, String expressCode, String expressNumber, String expressState, String acceptTime, String acceptStation, String remark, String isRecycle, Context context) {
        // The arguments pass through unchanged, and the model's boolean is returned as is.
        return mQueryModel.saveRecord(expressName, expressCode, expressNumber, expressState, acceptTime, acceptStation, remark, isRecycle, context);
    }

    @Override
    public void onSuccess(DistinguishResult distinguishResult) {
        mQueryView.showExpressCompany(distinguishResult);
    }

    @Override
    public void onSuccess(TrackResult trackResult) {
        mQueryView.hideLoading();
        mQueryView.showSuccess(trackResult);
    }

    @Override
    public void onSuccess(String expressNumber) {
        // Any plain string success is shown as an express number, whichever request produced it.
        mQueryView.showExpressNumber(expressNumber);
    }

    @Override
    public void onError(String result) {
        // hideLoading runs for every error, including those from requests that never showed the
        // indicator, such as detection.
        mQueryView.hideLoading();
        mQueryView.showError(result);
    }
}
