/*
 * Contract for the collection screen's presenter, which applies an update or delete to a list of
 * records under a category.
 */
package com.sylelin.microexpress.presenter;

import android.content.Context;

import com.sylelin.microexpress.entity.Record;

import java.util.List;

/**
 * “收藏”界面P接口设计
 * 
 */

public interface CollectionPresenter {

    void updateOrDeleteRecords(List<Record> recordsList, String category, Context context);

}
