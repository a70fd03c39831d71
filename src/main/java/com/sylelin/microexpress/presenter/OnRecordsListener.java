/*
 * Adds a tracking-result success overload to the string success and error callbacks.
 */
package com.sylelin.microexpress.presenter;

import com.sylelin.microexpress.entity.TrackResult;

/**
 * 获取“回收站”或“收藏”界面数据结果返回监听器
 * 
 */
public interface OnRecordsListener extends OnExpressListener {

    void onSuccess(TrackResult result);
}
