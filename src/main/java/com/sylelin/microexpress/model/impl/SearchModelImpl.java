/*
 * Supports searching saved records: loading those with category "1", filtering them by text,
 * refreshing a record's trace over the network and writing its new state and latest station back
 * to the database. Database methods use a helper fetched on first use. The network lookup reports
 * a missing body or a failure through onError, while updateRecord calls onSuccess only when
 * exactly one row changes and is otherwise silent.
 */
package com.sylelin.microexpress.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.entity.Record;
import com.sylelin.microexpress.entity.TrackResult;
import com.sylelin.microexpress.model.SearchModel;
import com.sylelin.microexpress.presenter.OnExpressListener;
import com.sylelin.microexpress.presenter.OnRecordsListener;
import com.sylelin.microexpress.utils.CharacterParser;
import com.sylelin.microexpress.utils.DBUtils;
import com.sylelin.microexpress.utils.net.Retrofit2Request;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchModelImpl implements SearchModel {
    private DBUtils mDBUtils;
    private CharacterParser mCharacterParser = CharacterParser.getInstance();

    @Override
    public List<Record> getAllData(Context context) {
        isDBNull(context);
        
        // Always the "1" category; this method takes no category argument.
        return mDBUtils.queryExpressRecords("record","1");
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

    @Override
    public void updateRecord(String expressNumber, String expressState, String acceptTime, String acceptStation,
                             Context context, OnRecordsListener listener) {
        isDBNull(context);

        // Exactly one updated row triggers onSuccess; any other count fires no callback.
        if(1 == mDBUtils.updateExpressRecord("record",
                expressNumber,
                expressState,
                acceptTime,
                acceptStation)){
            listener.onSuccess("");
        }
    }

    @Override
    public List<Record> filterData(List<Record> filterDataList, String filterStr, OnExpressListener listener) {
        // Unlike the courier filter, an empty filter here yields an empty list rather than the
        // input.
        List<Record> filteredList = new ArrayList<>();

        if(!TextUtils.isEmpty(filterStr)){
            filteredList.clear();
            for(Record sortModel : filterDataList){
                String expressName = sortModel.getExpressName();
                String expressNumber = sortModel.getExpressNumber();
                String remark = sortModel.getRemark();
                // E.g. filter "12" keeps a record numbered "A1234"; name and remark match by
                // substring or pinyin prefix, the number only by substring. A null name, or a null
                // remark on a record whose name doesn't match, throws.
                if(expressName.indexOf(filterStr.toString()) != -1 ||
                        mCharacterParser.getSelling(expressName).startsWith(filterStr.toString())||
                        remark.indexOf(filterStr.toString()) != -1 ||
                        mCharacterParser.
                                getSelling(remark).startsWith(filterStr.toString())||
                        expressNumber.indexOf(filterStr.toString()) != -1 ){
                    filteredList.add(sortModel);
                }
            }
        }

        return filteredList;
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
