/*
 * Callbacks letting a presenter select a list position, replace the express list, or show an
 * error.
 */
package com.sylelin.microexpress.ui.view;

import com.sylelin.microexpress.entity.Express;

import java.util.List;

/**
 * 选择快递界面V接口
 */
public interface ExpressView {
    void showLvSelection(int position);

    void showLvUpdate(List<Express> expressDataList);

    void showError(String error);
}
