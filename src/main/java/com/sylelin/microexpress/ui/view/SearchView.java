/*
 * Callbacks for the search screen: loading indicator, a filtered record list, a track result, or
 * an error message.
 */
package com.sylelin.microexpress.ui.view;

import com.sylelin.microexpress.entity.Record;
import com.sylelin.microexpress.entity.TrackResult;

import java.util.List;

/**
 * 搜索界面V接口
 */
public interface SearchView {
    void showLoading();

    void hideLoading();

    void showReclvUpdate(List<Record> filterList);

    void showSuccess(TrackResult trackResult);

    void showError(String msg);
}
