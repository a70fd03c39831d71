/*
 * Applies one bulk action to a list of saved express records and then reports success. For
 * category "4" every record is deleted by express number; for any other category each record's
 * flag is set to "1". The database helper is fetched on first use and kept.
 */
package com.sylelin.microexpress.model.impl;

import android.content.Context;

import com.sylelin.microexpress.entity.Record;
import com.sylelin.microexpress.model.CollectionModel;
import com.sylelin.microexpress.presenter.OnExpressListener;
import com.sylelin.microexpress.utils.DBUtils;

import java.util.List;

public class CollectionModelImpl implements CollectionModel {

    private DBUtils mDBUtils;
    @Override
    public void updateOrDelete(List<Record> records, String category,
            Context context, OnExpressListener listener) {
        isDBNull(context);

        // The category string alone picks the action, e.g. "4" deletes while "0" or "1" only
        // flags.
        if("4".equals(category)){
            for(Record record:records) {
                mDBUtils.deleteExpressRecord("record",
                        record.getExpressNumber());
            }
        }
        else {
            for(Record record:records) {
                mDBUtils.updateExpressRecord("record",
                        record.getExpressNumber(), "1");
            }
        }
        // Success is reported with null whatever rows each call touched; an empty list still
        // reports success.
        listener.onSuccess(null);
    }

    /**
     * Later calls reuse the first helper, so the context passed then is ignored.
     */
    private void isDBNull(Context context) {
        if(mDBUtils == null) {
            mDBUtils = DBUtils.getsDB(context);
        }
    }
}
