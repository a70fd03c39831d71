/*
 * Shows the steps, total duration and distance of the first walking path of a WalkRouteResult
 * passed under the intent key "result". getIntentData must run before initViews, because it builds
 * the summary text and the list adapter that initViews binds.
 */
package com.sylelin.microexpress.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.sylelin.microexpress.R;
import com.sylelin.microexpress.ui.adapter.WalkListAdapter;
import com.sylelin.microexpress.ui.common.BaseActivity;
import com.sylelin.microexpress.utils.AMapUtil;

public class WalkRouteDetailActivity extends BaseActivity implements View.OnClickListener{

    private ImageButton mBackBtn;
    private TextView mTitleTv, mDitanceTv, mExpensesTv;
    private ListView mPathLv;

    private WalkListAdapter mWalkListAdapter;
    private WalkPath mWalkPath;
    private WalkRouteResult mWalkRouteResult;
    private int mDistance;
    private int mDuration;
    private String mDurDis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_detail);

        getIntentData();

        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        mBackBtn = findView(R.id.header_back_btn);
        mTitleTv = findView(R.id.header_title_tv);
        mDitanceTv = findView(R.id.route_detail_path_ditance_tv);
        mExpensesTv = findView(R.id.route_detail_path_expenses_tv);
        mPathLv = findView(R.id.route_detail_path_lv);

        // The shared detail layout has a fare field that walking routes do not use, so it is
        // hidden.
        mExpensesTv.setVisibility(View.GONE);

        mTitleTv.setText(getText(R.string.route_detail_title_tv_str));
        mDitanceTv.setText(mDurDis);
        mPathLv.setAdapter(mWalkListAdapter);

        mBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_back_btn:
                finish();
                break;
        }
    }

    /**
     * 获取意图数据
     */
    private void getIntentData(){
        Intent intent = getIntent();
        mWalkRouteResult = intent.getParcelableExtra("result");

        // Requires a non-null result with at least one path; only the first path is shown, the
        // same one RouteActivity draws on its map.
        mWalkPath = mWalkRouteResult.getPaths().get(0);
        // Distance and duration are cast to int before formatting, e.g. 850.6 becomes 850.
        mDistance = (int) mWalkPath.getDistance();
        mDuration = (int) mWalkPath.getDuration();
        String dur = AMapUtil.getFriendlyTime(mDuration);
        String dis = AMapUtil.getFriendlyLength(mDistance);
        // The text reads duration followed by distance in parentheses, the same format
        // RouteActivity uses for its summary.
        mDurDis = dur + "("+dis+")";
        mWalkListAdapter = new WalkListAdapter(this,mWalkPath.getSteps());
    }

}
