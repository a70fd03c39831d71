/*
 * Callbacks for the query screen: toggle a loading indicator, show a track result or an error, and
 * fill in a number or the company identified for it.
 */
package com.sylelin.microexpress.ui.view;

import com.sylelin.microexpress.entity.DistinguishResult;
import com.sylelin.microexpress.entity.TrackResult;

/**
 * 查询界面V接口
 */
public interface QueryView {
    void showLoading();

    void hideLoading();

    void showSuccess(TrackResult trackResult);

    void showError(String msg);

    void showExpressNumber(String expressNumber);

    void showExpressCompany(DistinguishResult distinguishResult);
}
