/*
 * Collection-screen presenter that hands a batch update or delete to the collection model, passing
 * itself as the listener. The outcome returns through onSuccess, which reports success to the view
 * with no message, or onError, which forwards the error text.
 */
package com.sylelin.microexpress.presenter.impl;

import android.content.Context;

import com.sylelin.microexpress.entity.Record;
import com.sylelin.microexpress.model.CollectionModel;
import com.sylelin.microexpress.model.impl.CollectionModelImpl;
import com.sylelin.microexpress.presenter.CollectionPresenter;
import com.sylelin.microexpress.presenter.OnExpressListener;
import com.sylelin.microexpress.ui.view.CollectionView;

import java.util.List;

/**
 * “收藏”界面P层接口实现
 * 
 */

public class CollectionPresenterImpl implements CollectionPresenter,OnExpressListener {

    private CollectionView mCollectionView;
    private CollectionModel mCollectionModel;

    public CollectionPresenterImpl(CollectionView collectionView) {
        this.mCollectionView = collectionView;
        this.mCollectionModel = new CollectionModelImpl();
    }


    @Override
    public void updateOrDeleteRecords(List<Record> recordsList, String category, Context context) {
        // Nothing is returned; the outcome arrives only through the callbacks below.
        mCollectionModel.updateOrDelete(recordsList,category,context,this);
    }

    @Override
    public void onSuccess(String result) {
        // The model's result string is dropped, and null is passed to the view.
        mCollectionView.showSuccess(null);
    }

    @Override
    public void onError(String result) {
        // The error string reaches the view unchanged.
        mCollectionView.showError(result);
    }
}
