/*
 * Shows the first driving path of a route search result as a list of steps, with its duration,
 * distance and taxi cost, using the same route detail layout as the bus screen. getIntentData must
 * run before initViews, because it builds the summary text, the taxi cost and the step adapter
 * that initViews displays. There is no map here, and the only control is the back button.
 */
package com.sylelin.microexpress.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.sylelin.microexpress.R;
import com.sylelin.microexpress.ui.adapter.DriveListAdapter;
import com.sylelin.microexpress.ui.common.BaseActivity;
import com.sylelin.microexpress.utils.AMapUtil;

/**
 * @Description : 展示驾车路径
 **/

public class DriveRouteDetailActivity extends BaseActivity implements View.OnClickListener{

    private ImageButton mBackBtn;
    private TextView mTitleTv;
    private DriveRouteResult mDriveRouteResult; //驾车路径查询的结果类
    private int mTaxiCost;                  //从起点到终点花费的出租车费用
    private int mDuration;                  //驾车从起点到终点大概花费的时间
    private int mDistance;                  //驾车从起点到终点的距离
    private String mDurDis;
    private TextView mDitanceTv;
    private TextView mExpensesTv;
    private ListView mPathLv;
    private DriveListAdapter mDriveListAdapter;
    private DrivePath mDrivePath;   //一条完整的驾车路径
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
    private void initViews() {
        mBackBtn = findView(R.id.header_back_btn);
        mTitleTv = findView(R.id.header_title_tv);
        mDitanceTv = findView(R.id.route_detail_path_ditance_tv);
        mExpensesTv = findView(R.id.route_detail_path_expenses_tv);
        mPathLv = findView(R.id.route_detail_path_lv);

        mTitleTv.setText(getText(R.string.route_detail_title_tv_str));
        mDitanceTv.setText(mDurDis);
        // The taxi cost is cast to int in getIntentData, so a cost of 31.8 is shown as 31.
        mExpensesTv.setText(String.format(getString(R.string.Route_search_expensese_str), mTaxiCost + ""));
        mPathLv.setAdapter(mDriveListAdapter);

        mBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_btn:
                finish();
                break;
        }
    }

    /**
     * 获取mDriveRouteResult数据
     */
    private void getIntentData() {
        mDriveRouteResult = getIntent().getParcelableExtra("result");
        // Always the first path; a missing result extra or an empty path list throws here.
        mDrivePath = mDriveRouteResult.getPaths().get(0);
        mDistance = (int) mDrivePath.getDistance();
        mDuration = (int) mDrivePath.getDuration();
        // Readable time, then readable length in brackets, both from the truncated int values.
        mDurDis = AMapUtil.getFriendlyTime(mDuration) + "(" + AMapUtil.getFriendlyLength(mDistance) + ")";
        mTaxiCost = (int) mDriveRouteResult.getTaxiCost();
        // The step adapter is created here so that initViews can attach it to the list.
        mDriveListAdapter = new DriveListAdapter(this,mDrivePath.getSteps());
    }
}
