/*
 * Contract for the result screen: look up a courier name by tracking number, group trace entries
 * for display, and save a remark for a number.
 */
package com.sylelin.microexpress.presenter;

import android.content.Context;

import com.sylelin.microexpress.entity.ResultGroup;
import com.sylelin.microexpress.entity.TrackTraces;

import java.util.ArrayList;
import java.util.List;

/**
 * 结果界面P接口设计
 * 
 */

public interface ResultPresenter {
    String getExpressName(String expressNumber, Context context);

    List<ResultGroup> getResultListData(ArrayList<TrackTraces> tracesList);

    void updateExpressRemark(String expressNumber, String remark, Context context);

}
