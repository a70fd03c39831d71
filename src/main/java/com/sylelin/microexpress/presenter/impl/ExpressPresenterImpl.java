/*
 * Courier-list presenter that relays calls to the express model. Loading returns the list to the
 * caller. Filtering pushes the filtered list straight into the view's list update, and the model
 * may report problems through onError, which shows the message. Selection asks the model for an
 * index and hands it to the view to position the list.
 */
package com.sylelin.microexpress.presenter.impl;

import android.content.Context;

import com.sylelin.microexpress.entity.Express;
import com.sylelin.microexpress.model.ExpressModel;
import com.sylelin.microexpress.model.impl.ExpressModelImpl;
import com.sylelin.microexpress.presenter.ExpressPresenter;
import com.sylelin.microexpress.presenter.OnExpressListener;
import com.sylelin.microexpress.ui.adapter.SortAdapter;
import com.sylelin.microexpress.ui.view.ExpressView;

import java.util.List;

/**
 * “快递”界面P层接口实现
 * 
 */

public class ExpressPresenterImpl implements ExpressPresenter,OnExpressListener {

    private ExpressView mExpressView;
    private ExpressModel mExpressModel;

    public ExpressPresenterImpl(ExpressView expressView) {
        this.mExpressView = expressView;
        this.mExpressModel = new ExpressModelImpl();
    }

    @Override
    public List<Express> getExpressData(boolean isHot,Context context) {
        // The list goes back to the caller, not to the view.
        return mExpressModel.filledData(isHot, context);

    }

    @Override
    public void filterExpressData(List<Express> mSortList, String filterStr, Context context) {
        // The view gets whatever filterData returns in this same call; this listener is passed
        // along so that the model can also raise an error.
        mExpressView.showLvUpdate(mExpressModel.filterData(mSortList,filterStr,context,this));
    }

    @Override
    public void setLvSelection(String firstString, SortAdapter adapter) {
        // The index is passed to the view as the model returns it, with no range check here.
        int selection = mExpressModel.getSelection(firstString,adapter);
        mExpressView.showLvSelection(selection);
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(String result) {
        // The error text is shown as received from the model.
        mExpressView.showError(result);
    }
}
