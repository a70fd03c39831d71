/*
 * Callbacks delivering a remark on success, or an error message.
 */
package com.sylelin.microexpress.ui.view;

/**
 * 结果界面V接口
 */
public interface ResultView {
    void showSuccess(String remark);

    void showError(String error);
}
