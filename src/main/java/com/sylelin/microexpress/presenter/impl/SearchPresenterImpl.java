/*
 * Search-screen presenter. It loads all records and returns them in the same call. Filtering also
 * runs in the same call, and its result goes straight to the view's list update. Tracking
 * refreshes show a loading indicator and return through onSuccess(TrackResult) or onError, both of
 * which hide it. Record updates use the same listener, but their plain string success is not
 * forwarded to the view.
 */
package com.sylelin.microexpress.presenter.impl;

import android.content.Context;

import com.sylelin.microexpress.entity.Record;
import com.sylelin.microexpress.entity.TrackResult;
import com.sylelin.microexpress.model.SearchModel;
import com.sylelin.microexpress.model.impl.SearchModelImpl;
import com.sylelin.microexpress.presenter.OnRecordsListener;
import com.sylelin.microexpress.presenter.SearchPresenter;
import com.sylelin.microexpress.ui.view.SearchView;

import java.util.List;

/**
 * “搜索”界面P层接口实现
 * 
 */

public class SearchPresenterImpl implements SearchPresenter ,OnRecordsListener{

    private SearchModel mSearchModel;
    private SearchView mSearchView;

    public SearchPresenterImpl(SearchView searchView) {
        this.mSearchView = searchView;
        this.mSearchModel = new SearchModelImpl();
    }

    @Override
    public List<Record> getAllRecordsData(Context context) {
       // The records are returned to the caller, and the view is not touched.
       return mSearchModel.getAllData(context);
    }

    @Override
    public void getTrackResult(String expressCode, String expressNumber, Context context) {
        // Loading is shown first and stays up until a tracking result or an error arrives.
        mSearchView.showLoading();
        mSearchModel.loadTrackResult(expressCode,expressNumber,context,this);
    }

    @Override
    public void updateExpressRecord(String expressNumber, String expressState, String acceptTime, String acceptStation, Context context) {
        // The outcome goes to this listener; success reaches the empty onSuccess(String), and
        // failure reaches onError.
        mSearchModel.updateRecord(expressNumber,expressState,acceptTime,acceptStation,context,this);
    }

    @Override
    public void filterRecordsData(List<Record> recordsList, String filterStr) {
        // The view gets whatever filterData returns in this call; the listener lets the model
        // report an error.
        mSearchView.showReclvUpdate(mSearchModel.filterData(recordsList,filterStr,this));
    }

    @Override
    public void onSuccess(String result) {
         //目前不需要使用
    }

    @Override
    public void onSuccess(TrackResult trackResult) {
        mSearchView.hideLoading();
        mSearchView.showSuccess(trackResult);
    }

    @Override
    public void onError(String result) {
        // hideLoading runs for every error, including update failures that never showed the
        // indicator.
        mSearchView.hideLoading();
        mSearchView.showError(result);
    }
}
