/*
 * Presenter for the collection and recycle-bin screens. Querying records is synchronous: the list
 * is passed to the view's showVoid and also returned. Record updates, deletes and tracking
 * refreshes go to the records model with this object as the listener. A plain string success
 * triggers a generic success on the view, and a tracking result hides the loading indicator and is
 * shown. An error hides the indicator and shows the message.
 */
package com.sylelin.microexpress.presenter.impl;

import android.content.Context;

import com.sylelin.microexpress.entity.Record;
import com.sylelin.microexpress.entity.TrackResult;
import com.sylelin.microexpress.model.RecordsModel;
import com.sylelin.microexpress.model.impl.RecordsModelImpl;
import com.sylelin.microexpress.presenter.OnRecordsListener;
import com.sylelin.microexpress.presenter.RecordsPresenter;
import com.sylelin.microexpress.ui.view.RecordsView;

import java.util.List;

/**
 * “收藏”或者“回收站”界面P层接口实现
 * 
 */

public class RecordsPresenterImpl implements RecordsPresenter, OnRecordsListener {

    private RecordsModel mRecordsModel;
    private RecordsView mRecordsView;

    public RecordsPresenterImpl(RecordsView recordsView) {
        this.mRecordsView = recordsView;
        this.mRecordsModel = new RecordsModelImpl();
    }

    @Override
    public List<Record> queryRecordsList(String category, Context context) {
        List<Record> recordsList = mRecordsModel.queryRecords(category, context);
        // The view receives the list before the same list is returned to the caller.
        mRecordsView.showVoid(recordsList);
        return recordsList;
    }

    @Override
    public void updateExpressRecord(Record record, Context context) {
        // A whole-record update whose outcome arrives at onSuccess(String) or onError.
        mRecordsModel.updateRecord(record, context, this);
    }

    @Override
    public void updateOrDeleteRecords(Record record, Context context) {
        // A single-record update or delete; the outcome uses the same callbacks as updates.
        mRecordsModel.updateOrDelete(record, context, this);
    }


    @Override
    public void getTrackResult(String expressCode, String expressNumber, Context context) {
        // Loading is shown before the request; both onSuccess(TrackResult) and onError hide it.
        mRecordsView.showLoading();
        mRecordsModel.loadTrackResult(expressCode, expressNumber, context, this);
    }

    @Override
    public void updateExpressRecord(String expressNumber, String expressState, String acceptTime, String acceptStation, Context context) {
        // A field-level update keyed by express number, with the same callbacks as the Record
        // overload.
        mRecordsModel.updateRecord(expressNumber, expressState, acceptTime, acceptStation, context, this);
    }

    @Override
    public void onSuccess(String result) {
        // The result string is not passed to the view.
        mRecordsView.showSuccess();
    }

    @Override
    public void onSuccess(TrackResult trackResult) {
        mRecordsView.hideLoading();
        mRecordsView.showSuccess(trackResult);
    }

    @Override
    public void onError(String result) {
        // hideLoading also runs for update or delete failures, which never showed the indicator.
        mRecordsView.hideLoading();
        mRecordsView.showError(result);
    }

}
