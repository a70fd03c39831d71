/*
 * Outlet-detail presenter that asks the detail model to load an image from a string, passing
 * itself as the listener so the bitmap reaches the view through onSuccess. The listener type has
 * no error callback, so this path gives the view no failure notice.
 */
package com.sylelin.microexpress.presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.sylelin.microexpress.model.PoiDetailModel;
import com.sylelin.microexpress.model.impl.PoiDetailModelImpl;
import com.sylelin.microexpress.presenter.OnPoiDetailListener;
import com.sylelin.microexpress.presenter.PoiDetailPresenter;
import com.sylelin.microexpress.ui.view.PoiDetailView;

/**
 * 网点详情界面P层接口实现
 * 
 */

public class PoiDetailPresenterImpl implements PoiDetailPresenter ,OnPoiDetailListener{

    private PoiDetailView mPoiDetailView;
    private PoiDetailModel mPoiDetailModel;

    public PoiDetailPresenterImpl(PoiDetailView poiDetailView) {

        this.mPoiDetailView = poiDetailView;
        this.mPoiDetailModel = new PoiDetailModelImpl();
    }

    @Override
    public void obtainDetailImage(String img, Context context) {
        // The image arrives later through onSuccess, not as a return value.
        mPoiDetailModel.obtainImage(img, context,this);
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // The bitmap is handed over as received, with no null check here.
        mPoiDetailView.showSuccess(bitmap);
    }
}
