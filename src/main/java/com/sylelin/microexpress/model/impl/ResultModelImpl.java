/*
 * Turns a flat list of tracking traces into date groups for an expandable list, and reads a saved
 * record's name or edits its remark. getListData first calls formatData, which fills the shared
 * mDateStr and mStationStr arrays, then builds groups from them in reverse order, so it must run
 * formatData before reading those fields. Database access goes through a helper fetched on first
 * use.
 */
package com.sylelin.microexpress.model.impl;

import android.content.Context;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.entity.ResultChild;
import com.sylelin.microexpress.entity.ResultGroup;
import com.sylelin.microexpress.entity.TrackTraces;
import com.sylelin.microexpress.model.ResultModel;
import com.sylelin.microexpress.presenter.OnExpressListener;
import com.sylelin.microexpress.utils.DBUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResultModelImpl implements ResultModel {
    private DBUtils mDBUtils;
    /**
     * Parallel to mStationStr: mDateStr[i] is a date and mStationStr[i] holds that date's "time
     * station" lines in input order.
     */
    private String[] mDateStr;
    private String[][] mStationStr;
    @Override
    public String getName(String expressNumber, Context context) {
        isDBNull(context);

        return mDBUtils.queryExpressName("record", expressNumber);
    }

    @Override
    public List<ResultGroup> getListData(ArrayList<TrackTraces> trackTraces) {
        formatData(trackTraces);

        List<ResultGroup> groups = new ArrayList<>();
        // Both loops run backwards, so the last date and its last entry come first; e.g. dates
        // [d1, d2] with d2 lines [a, b] give group d2 (b, a) then d1.
        for (int i = mDateStr.length-1; i >=0; i--) {
            ResultGroup group = new ResultGroup();
            group.setGroupName(mDateStr[i]);
            List<ResultChild> childList = new ArrayList<>();
            for (int j = mStationStr[i].length-1; j >= 0; j--) {
                ResultChild child = new ResultChild();
                child.setChildState(mStationStr[i][j]);
                childList.add(child);
            }
            group.setChildList(childList);
            groups.add(group);
        }

        return groups;
    }

    @Override
    public void updateRemark(final String expressNumber, final String remark, final Context context,
            final OnExpressListener listener) {
        isDBNull(context);

        // Only an update touching exactly one row counts as success; any other count reports the
        // failure message.
        if(1 == mDBUtils.updateExpressRemark("record", expressNumber, remark)){
            listener.onSuccess((String)context.getText(R.string.result_remark_update_suc_str));
        }
        else {
            listener.onError((String)context.getText(R.string.result_remark_update_fail_str));
        }
    }

    private void formatData(ArrayList<TrackTraces> trackTraces) {
        Iterator<TrackTraces> iterator = trackTraces.iterator();

        String str = null;
        String[] date;
        ArrayList<String> dateTime = new ArrayList<String>();
        ArrayList<String[]> stationEvery = new ArrayList<String[]>();
        ArrayList<String> stationEach = new ArrayList<String>();

        // 按日期分组，每组收集当日的时间和站点信息
        while (iterator.hasNext()) {
            TrackTraces traces = iterator.next();
            // acceptTime needs a space with the date before it and the time after it, or date[1]
            // is out of range.
            date = traces.getAcceptTime().split(" ");
            // A new date starts a group; grouping relies on same-date traces being consecutive, so
            // a date that reappears later forms a second group.
            if (!date[0].equals(str)) {
                dateTime.add(date[0]);
                str = date[0];
                // On the first trace the list is still empty, so nothing is saved.
                if (stationEach.size() != 0) {
                    stationEvery.add(stationEach.toArray(new String[0]));
                }
                stationEach.clear();
                stationEach.add(date[1] + " " + traces.getAcceptStation());
            } else {
                stationEach.add(date[1] + " " + traces.getAcceptStation());
            }
        }

        // The last day's lines are saved only here, after the loop; with no traces this adds one
        // empty array and getListData builds no groups.
        stationEvery.add(stationEach.toArray(new String[0]));

        mDateStr = dateTime.toArray(new String[0]);
        mStationStr = stationEvery.toArray(new String[0][0]);
    }

    private void isDBNull(Context context) {
        if(mDBUtils == null) {
            mDBUtils = DBUtils.getsDB(context);
        }
    }
}
