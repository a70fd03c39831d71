package com.sylelin.microexpress.model;

import android.content.Context;

import com.sylelin.microexpress.presenter.OnPoiDetailListener;

/**
 * obtainImage returns nothing, so the loaded image or the failure reaches the listener.
 */
public interface PoiDetailModel {
    /**
     * 加载Url展示图片
     *
     * @param url
     * @param context
     * @param listener
     */
    void obtainImage(String url, Context context, OnPoiDetailListener listener);

}
