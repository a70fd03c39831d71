package com.sylelin.microexpress.presenter;

import android.content.Context;

import com.sylelin.microexpress.entity.Record;

import java.util.List;

/**
 * “收藏”或者“回收站”界面P接口设计
 * 
 */

public interface RecordsPresenter {

    List<Record> queryRecordsList(String state, Context context);

    void updateExpressRecord(Record record, Context context);

    void getTrackResult(String expressCompany, String expressNumber, Context context);

    /**
     * Overload of the Record-based update, taking the fields separately.
     */
    void updateExpressRecord(String date, String state, String expressNumber,
                             String remark, Context context);

    /**
     * Outcome is reported through the listener callbacks.
     */
    void updateOrDeleteRecords(Record mRecord, Context context);
}
