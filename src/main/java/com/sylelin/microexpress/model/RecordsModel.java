package com.sylelin.microexpress.model;

import android.content.Context;

import com.sylelin.microexpress.entity.Record;
import com.sylelin.microexpress.presenter.OnRecordsListener;

import java.util.List;

/**
 * queryRecords returns directly, and the other methods report through OnRecordsListener. One
 * updateRecord takes the changed fields plus expressNumber, and the other takes a whole Record.
 */
public interface RecordsModel {

    /**
     * 读取数据库中的数据
     *
     * @param category
     * @param context
     * @return
     */
    List<Record> queryRecords(String category, Context context);

    /**
     * 不再收藏的更新，收藏的删除
     *
     * @param record
     * @param context
     * @param listener
     */
    void updateOrDelete(Record record, Context context, OnRecordsListener listener);

    /**
     * 从数据库加载数据
     *
     * @param expressCode
     * @param expressNumber
     * @param context
     * @param listener
     */
    void loadTrackResult(String expressCode, String expressNumber, Context context, OnRecordsListener listener);

    /**
     * 对快递的描述和所属分类进行修改
     *
     * @param expressNumber
     * @param expressState
     * @param acceptTime
     * @param acceptStation
     * @param context
     * @param listener
     */
    void updateRecord(String expressNumber, String expressState, String acceptTime, String acceptStation,
                      Context context, OnRecordsListener listener);

    /**
     * 对快递的描述和所属分类进行修改
     *
     * @param record
     * @param context
     * @param listener
     */
    void updateRecord(Record record, Context context, OnRecordsListener listener);

}
