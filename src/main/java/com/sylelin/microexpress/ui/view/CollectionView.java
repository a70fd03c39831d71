/*
 * Callbacks reporting a success or error message to the collection screen.
 */
package com.sylelin.microexpress.ui.view;

/**
 * 收藏界面V接口
 */
public interface CollectionView {
    void showSuccess(String success);

    void showError(String error);
}
