/*
 * Adds success overloads for a courier-detection result and a tracking result to the string
 * callbacks; the argument type picks the overload.
 */
package com.sylelin.microexpress.presenter;

import com.sylelin.microexpress.entity.DistinguishResult;
import com.sylelin.microexpress.entity.TrackResult;

/**
 * 获取数据监听
 * 
 */
public interface OnQueryListener extends OnExpressListener {

    void onSuccess(DistinguishResult distinguishResult);

    void onSuccess(TrackResult result);

}
