/*
 * Result-screen presenter with two direct lookups and one update reported by callback. The courier
 * name and the grouped trace list come straight back from the result model. Saving a remark passes
 * this object as the listener, and the model's success or error string is forwarded to the view as
 * is.
 */
package com.sylelin.microexpress.presenter.impl;

import android.content.Context;

import com.sylelin.microexpress.entity.ResultGroup;
import com.sylelin.microexpress.entity.TrackTraces;
import com.sylelin.microexpress.model.ResultModel;
import com.sylelin.microexpress.model.impl.ResultModelImpl;
import com.sylelin.microexpress.presenter.OnExpressListener;
import com.sylelin.microexpress.presenter.ResultPresenter;
import com.sylelin.microexpress.ui.view.ResultView;

import java.util.ArrayList;
import java.util.List;

/**
 * 结果界面P层接口实现
 * 
 */

public class ResultPresenterImpl implements ResultPresenter ,OnExpressListener{

    private ResultModel mResultModel;

    private ResultView mResultView;

    public ResultPresenterImpl(ResultView resultView) {
        this.mResultView = resultView;
        this.mResultModel = new ResultModelImpl();
    }

    @Override
    public String getExpressName(String expressNumber, Context context) {

       // The name is returned to the caller, and the view is not touched.
       return mResultModel.getName(expressNumber, context);

    }

    @Override
    public List<ResultGroup> getResultListData(ArrayList<TrackTraces> tracesList) {
        // The model does the grouping; the trace list is handed over as given.
        return mResultModel.getListData(tracesList);
    }

    @Override
    public void updateExpressRemark(String expressNumber, String remark, Context context) {
        // The outcome arrives only through onSuccess or onError below.
        mResultModel.updateRemark(expressNumber,remark,context,this);
    }

    @Override
    public void onSuccess(String result) {
        // Unlike the collection presenter, this one passes the result string to the view.
        mResultView.showSuccess(result);
    }

    @Override
    public void onError(String result) {
        mResultView.showError(result);
    }
}
