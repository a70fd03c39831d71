/*
 * Callback pair through which models report a string result or an error message.
 */
package com.sylelin.microexpress.presenter;

/**
 * 获取数据监听
 * 
 */
public interface OnExpressListener {

    void onSuccess(String result);

    void onError(String result);
}
