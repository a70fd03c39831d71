/*
 * Callbacks for the records screen: loading indicator, a record list passed to showVoid, a plain
 * or track-result success, and an error message.
 */
package com.sylelin.microexpress.ui.view;

import com.sylelin.microexpress.entity.Record;
import com.sylelin.microexpress.entity.TrackResult;

import java.util.List;

/**
 * 快递记录界面V接口
 */
public interface RecordsView {
    void showLoading();

    void hideLoading();

    void showVoid(List<Record> recordsList);

    void showSuccess();

    void showSuccess(TrackResult trackResult);

    void showError(String msg);
}
