/*
 * Contract for the collection or recycle bin screen: list records by category, refresh tracking,
 * and update or delete single records.
 */
package com.sylelin.microexpress.presenter;

import android.content.Context;

import com.sylelin.microexpress.entity.Record;

import java.util.List;

/**
 * “收藏”或者“回收站”界面P接口设计
 * 
 */

public interface RecordsPresenter {

    List<Record> queryRecordsList(String category, Context context);

    void updateExpressRecord(Record record, Context context);

    void getTrackResult(String expressCode, String expressNumber, Context context);

    /**
     * Unlike the Record overload, this one takes tracking fields and uses the express number as
     * the key.
     */
    void updateExpressRecord(String expressNumber, String expressState, String acceptTime,
                             String acceptStation, Context context);

    void updateOrDeleteRecords(Record record, Context context);
}
