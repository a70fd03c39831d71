/*
 * Screen callbacks for scanning: toggle the storage dialog, and report a scanned number with a
 * message, or an error.
 */
package com.sylelin.microexpress.ui.view;

/**
 * 扫描界面V接口
 */
public interface CaptureView {
    void showGetStorageDialog();

    void hideGetStorageDialog();

    void showSuccess(String expressNum, String message);

    void showError(String error);
}
