/*
 * Contract for the outlet detail screen: fetch an image named by a URL string.
 */
package com.sylelin.microexpress.presenter;

import android.content.Context;

/**
 * 网点详情界面P接口设计
 * 
 */

public interface PoiDetailPresenter {

    void obtainDetailImage(String imgUrl, Context context);
}
