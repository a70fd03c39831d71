/*
 * Contract for the courier list screen's presenter: load a hot or full courier list, filter a list
 * by text, and position the list for a given leading string.
 */
package com.sylelin.microexpress.presenter;

import android.content.Context;

import com.sylelin.microexpress.entity.Express;
import com.sylelin.microexpress.ui.adapter.SortAdapter;

import java.util.List;

/**
 * “快递”界面P接口设计
 * 
 */

public interface ExpressPresenter {

    List<Express> getExpressData(boolean isHot, Context context);

    void filterExpressData(List<Express> mSortList, String filterStr, Context context);

    void setLvSelection(String firstString, SortAdapter adapter);
}
