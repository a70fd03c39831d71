package com.sylelin.microexpress.model;

import android.content.Context;

import com.sylelin.microexpress.entity.Record;
import com.sylelin.microexpress.presenter.OnExpressListener;
import com.sylelin.microexpress.presenter.OnRecordsListener;

import java.util.List;

/**
 * loadTrackResult and updateRecord match RecordsModel's signatures and report through
 * OnRecordsListener. filterData reports through OnExpressListener instead, and getAllData returns
 * directly.
 */
public interface SearchModel {

    /**
     * 查询得到所有数据
     *
     * @param context
     * @return
     */
    List<Record> getAllData(Context context);

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param dataList
     * @param filterStr
     * @param listener
     * @return
     */
    List<Record> filterData(List<Record> dataList, String filterStr, OnExpressListener listener);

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

}
