/*
 * Contract for the search screen: load all records, refresh tracking for one, store updated
 * tracking fields, and filter records by a text string.
 */
package com.sylelin.microexpress.presenter;

import android.content.Context;

import com.sylelin.microexpress.entity.Record;

import java.util.List;

/**
 * “搜索”界面P接口设计
 * 
 */

public interface SearchPresenter {
    List<Record> getAllRecordsData(Context context);

    void getTrackResult(String expressCode, String expressNumber, Context context);

    void updateExpressRecord(String expressNumber, String expressState, String acceptTime,
                             String acceptStation, Context context);

    void filterRecordsData(List<Record> recordsList, String filterStr);
}
