/*
 * Shows one bus transfer route from a route search result, both as a list of steps and as a map
 * overlay, with a header button that switches between the two. onCreate fixes the order of work.
 * getIntentData reads the result and builds the summary text, taxi cost and step adapter.
 * initViews shows those values and creates the map. registerListener needs the AMap that initViews
 * obtained, and initMap builds the overlay, which is only drawn once the map reports it has
 * loaded.
 */
package com.sylelin.microexpress.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.overlay.BusRouteOverlay;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.sylelin.microexpress.R;
import com.sylelin.microexpress.ui.adapter.BusListAdapter;
import com.sylelin.microexpress.ui.common.BaseActivity;
import com.sylelin.microexpress.utils.AMapUtil;

/**
 * @Description : 展示公交路径
 **/

public class BusRouteDetailActivity extends BaseActivity implements View.OnClickListener,
        AMap.OnMapLoadedListener,AMap.OnMapClickListener,AMap.InfoWindowAdapter,AMap.OnInfoWindowClickListener,AMap.OnMarkerClickListener {

    private ImageButton mBackBtn;
    private TextView mTitleTv;
    private TextView mMapListTv;
    private BusRouteResult mBusRouteResult; //公交换乘路径查询的结果类
    private int mTaxiCost;                  //从起点到终点花费的出租车费用
    private int mDuration;                  //公交从起点到终点大概花费的时间
    private int mDistance;                  //公交从起点到终点的距离
    /**
     * Readable duration followed by readable distance in brackets, built once in getIntentData for
     * the distance text view.
     */
    private String mDurDis;
    private TextView mDitanceTv;
    private TextView mExpensesTv;
    private ListView mPathLv;
    private BusListAdapter mBusSegmentListAdapter;
    private MapView mMapView;
    private BusPath mBusPath;   //一条完整的公交换乘路径
    /**
     * Built in initMap and drawn in onMapLoaded; it is null until initMap runs.
     */
    private BusRouteOverlay mBusrouteOverlay;
    private AMap mAMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_detail);
        getIntentData();
        initViews(savedInstanceState);
        registerListener();
        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has to receive each lifecycle event from its host activity, so this and the
        // three overrides below forward them.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 初始化控件
     * @param savedInstanceState
     */
    private void initViews(Bundle savedInstanceState) {
        mMapView = findView(R.id.route_detail_path_mv);
        // MapView.onCreate must run before getMap and receives the saved state so the map can
        // restore itself.
        mMapView.onCreate(savedInstanceState);
        // initViews is only called from onCreate, so this check just keeps one AMap for the
        // activity.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mBackBtn = findView(R.id.header_back_btn);
        mTitleTv = findView(R.id.header_title_tv);
        mMapListTv = findView(R.id.header_ok_tv);
        mDitanceTv = findView(R.id.route_detail_path_ditance_tv);
        mExpensesTv = findView(R.id.route_detail_path_expenses_tv);
        mPathLv = findView(R.id.route_detail_path_lv);

        mMapListTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(getText(R.string.route_detail_title_tv_str));
        mMapListTv.setText(getText(R.string.route_detail_map_tv_str));
        // This value, the taxi cost and the adapter all come from getIntentData, which must run
        // first or they would still be null or zero.
        mDitanceTv.setText(mDurDis);
        // The taxi cost was cast to int in getIntentData, so a cost of 23.6 is shown as 23.
        mExpensesTv.setText(String.format(getString(R.string.Route_search_expensese_str), mTaxiCost + ""));
        mPathLv.setAdapter(mBusSegmentListAdapter);

        mBackBtn.setOnClickListener(this);
        mMapListTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_btn:
                finish();
                break;
            case R.id.header_ok_tv:
                // Toggles between map and list. The header text always names the view the next tap
                // will show, so showing the map sets the list label and the other way round.
                if (mMapView.getVisibility() == View.GONE) {
                    mMapListTv.setText(getText(R.string.route_detail_list_tv_str));
                    mMapView.setVisibility(View.VISIBLE);
                    mPathLv.setVisibility(View.GONE);
                } else {
                    mMapListTv.setText(getText(R.string.route_detail_map_tv_str));
                    mMapView.setVisibility(View.GONE);
                    mPathLv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onMapLoaded() {
        // registerListener runs before initMap, so the null check covers a load callback that
        // arrives before the overlay exists.
        if (mBusrouteOverlay != null) {
            mBusrouteOverlay.addToMap();
            // Runs after addToMap so the camera frames the route that has just been drawn.
            mBusrouteOverlay.zoomToSpan();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Returning null from both info window methods leaves the map's default info window, and
     * returning false from onMarkerClick keeps the default marker behaviour.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * 获取mBusRouteResult数据
     */
    private void getIntentData()
    {
        mBusRouteResult = getIntent().getParcelableExtra("result");
        // The tapped path is shown. A missing "result" extra or an empty path list throws here.
        mBusPath = mBusRouteResult.getPaths().get(getIntent().getIntExtra("position", 0));
        // Distance and duration are truncated to whole ints before AMapUtil turns them into
        // readable text.
        mDistance = (int)mBusPath.getDistance();
        mDuration = (int)mBusPath.getDuration();
        mDurDis = AMapUtil.getFriendlyTime(mDuration) + "("+ AMapUtil.getFriendlyLength(mDistance) + ")";
        mTaxiCost = (int)mBusRouteResult.getTaxiCost();
        // The step adapter is created here so that initViews can attach it to the list.
        mBusSegmentListAdapter = new BusListAdapter(this, mBusPath.getSteps());
    }

    private void registerListener() {
        mAMap.setOnMapLoadedListener(this);
        mAMap.setOnMapClickListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setOnInfoWindowClickListener(this);
        mAMap.setInfoWindowAdapter(this);
    }

    private void initMap()
    {
        // Clears whatever is already on the map before the new overlay is made.
        mAMap.clear();
        mBusrouteOverlay = new BusRouteOverlay(this, mAMap, mBusPath,
                mBusRouteResult.getStartPos(), mBusRouteResult.getTargetPos());
        // The overlay is only built here; onMapLoaded draws it and zooms to it.
        mBusrouteOverlay.removeFromMap();
    }
}
