package com.sylelin.microexpress.model;

import android.content.Context;

import com.sylelin.microexpress.entity.Record;
import com.sylelin.microexpress.presenter.OnExpressListener;

import java.util.List;

/**
 * Works on the records of the page given by category. The method returns nothing, so the outcome
 * reaches the listener.
 */
public interface CollectionModel {
    /**
     * 将查到的List更新进表，将扫描得到的List删除
     *
     * @param recordList
     * @param category
     * @param context
     * @param listener
     */
    void updateOrDelete(List<Record> recordList, String category, Context context, OnExpressListener listener);

}
