/*
 * Reads and changes saved express records and refreshes their tracking. Each database method first
 * obtains the shared helper through isDBNull, then queries by category, resets or sets the recycle
 * flag, edits state and station fields, or deletes. loadTrackResult fetches a fresh trace over the
 * network. Only that network lookup reports errors; the database methods either report success or
 * stay silent.
 */
package com.sylelin.microexpress.model.impl;

import android.content.Context;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.entity.Record;
import com.sylelin.microexpress.entity.TrackResult;
import com.sylelin.microexpress.model.RecordsModel;
import com.sylelin.microexpress.presenter.OnRecordsListener;
import com.sylelin.microexpress.utils.DBUtils;
import com.sylelin.microexpress.utils.net.Retrofit2Request;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordsModelImpl implements RecordsModel {
    private DBUtils mDBUtils;

    @Override
    public List<Record> queryRecords(String category, Context context) {
        isDBNull(context);

        return mDBUtils.queryExpressRecords("record",category);
    }

    /**
     * 更新快递单为未回收
     */
    @Override
    public void updateRecord(Record record, Context context, OnRecordsListener listener) {
        isDBNull(context);

        // Success only when exactly one row changed; zero or several rows leave the listener
        // uncalled, with no error callback.
        if(1 == mDBUtils.updateExpressRecord("record", record.getExpressNumber(),"0")){
            listener.onSuccess("");
        }
    }

    /**
     * 更新快递单（编辑）
     */
    @Override
    public void updateRecord(String expressNumber, String expressState, String acceptTime, String acceptStation,
            Context context, OnRecordsListener listener) {
        isDBNull(context);

        // Same rule: the listener hears nothing unless exactly one row was updated.
        if(1 == mDBUtils.updateExpressRecord("record", expressNumber,expressState,
                acceptTime,acceptStation)){
            listener.onSuccess("");
        }
    }

    /**
     * 更新或删除快递单（回收&彻底删除）
     */
    @Override
    public void updateOrDelete(Record record, Context context, OnRecordsListener listener) {
        isDBNull(context);

        // A record already flagged "1" is deleted outright; any other value, including null, gets
        // flagged "1" instead.
        if("1".equals(record.getIsRecycle())){
            mDBUtils.deleteExpressRecord("record",
                    record.getExpressNumber());
        }
        else {
            mDBUtils.updateExpressRecord("record", record.getExpressNumber(), "1");
        }
        // Reported regardless of how many rows the delete or update touched.
        listener.onSuccess("");

    }

    @Override
    public void loadTrackResult(String expressCode, String expressNumber, final Context context,
            final OnRecordsListener listener) {
        Retrofit2Request.getInstance().trackGsonRequest(expressCode, expressNumber, new Callback<TrackResult>() {
            @Override
            public void onResponse(Call<TrackResult> call, Response<TrackResult> response) {
                // A non-null body goes to onSuccess as is.
                TrackResult result = response.body();
                // An empty body, as on an HTTP error status, is reported like a transport failure.
                if(result!=null){
                    listener.onSuccess(result);
                } else {
                    listener.onError((String)context.getText(R.string.text_query_loading_fail_str));
                }
            }

            @Override
            public void onFailure(Call<TrackResult> call, Throwable t) {
                listener.onError((String)context.getText(R.string.text_query_loading_fail_str));
            }
        });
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
