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
     * @param tableName
     * @param context
     * @return
     */
    List<Record> queryRecords(String tableName, Context context);

    /**
     * 不再收藏的更新，收藏的删除
     *
     * @param recordList
     * @param context
     * @param listener
     */
    void updateOrDelete(Record recordList, Context context, OnRecordsListener listener);

    /**
     * 从数据库加载数据
     *
     * @param expressName
     * @param expressCode
     * @param context
     * @param listener
     */
    void loadTrackResult(String expressName, String expressCode, Context context, OnRecordsListener listener);

    /**
     * 对快递的描述和所属分类进行修改
     *
     * @param remark
     * @param expressNumber
     * @param expressState
     * @param isRecycle
     * @param context
     * @param listener
     */
    void updateRecord(String remark, String expressNumber, String expressState, String isRecycle,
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
