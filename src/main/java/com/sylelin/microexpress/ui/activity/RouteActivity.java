/*
 * Plans a route between two points handed in by the launching intent and shows it either drawn on
 * an AMap map or, for public transit, as a list. onCreate reads the start point, end point and
 * city from the extras, wires the map and buttons, then starts an asynchronous driving search. The
 * three mode icons start drive, bus or walk searches through searchRouteResult, which shows a
 * progress dialog that the matching route-search callback dismisses. That callback then clears the
 * map and either renders the first path or shows a toast. The latest drive and walk results are
 * kept in fields so the detail row can pass the one currently on the map to a detail screen.
 */
package com.sylelin.microexpress.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.sylelin.microexpress.R;
import com.sylelin.microexpress.ui.adapter.BusResultListAdapter;
import com.sylelin.microexpress.ui.common.BaseActivity;
import com.sylelin.microexpress.ui.widget.WheelProgressDialog;
import com.sylelin.microexpress.utils.AMapUtil;
import com.sylelin.microexpress.utils.LogUtil;
import com.sylelin.microexpress.utils.ToastUtil;

/**
 * Acts as its own click, map, marker, info-window and route-search listener, so every callback
 * below arrives on this one instance and reads and writes the same fields.
 */
public class RouteActivity extends BaseActivity implements View.OnClickListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener {
    private final static String TAG = "RouteActivity";

    private MapView mMapView;
    private ImageButton mBackBtn;
    private TextView mTitleTv, mDitanceTv, mExpensesTv;
    private ImageView mDriveIv, mBusIv, mWalkIv;
    private ListView mBusResultLv;
    private RelativeLayout mDetailRLayout;

    private AMap mAMap;
    private RouteSearch mRouteSearch;
    private WheelProgressDialog mSeacherProgDialog;
    /**
     * Last successful result per mode; each is replaced only when a search of that mode returns at
     * least one path, so after a failed or empty search the field still holds the previous result.
     */
    private WalkRouteResult mWalkRouteResult;
    private BusRouteResult mBusRouteResult;
    private DriveRouteResult mDriveRouteResult;
    /**
     * Both points are set once in onCreate from the intent extras and not changed afterwards; if
     * either is null, every search stops with a toast before anything is sent.
     */
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    /**
     * City passed to the bus query only; the driving and walking queries do not use it.
     */
    private String mCurrentCity;

    /**
     * Route-kind selectors for searchRouteResult, kept apart from the AMap mode constants passed
     * as its second argument.
     */
    private final int ROUTE_TYPE_DRIVE = 1;
    private final int ROUTE_TYPE_BUS = 2;
    private final int ROUTE_TYPE_WALK = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);

        // Requires the launching intent to carry extras holding two LatLonPoint parcelables under
        // "startpoint" and "endpoint" and a string under "city".
        Bundle bundle = getIntent().getExtras();
        mStartPoint = bundle.getParcelable("startpoint");
        mEndPoint = bundle.getParcelable("endpoint");
        mCurrentCity = bundle.getString("city");
        LogUtil.logDForTag(TAG, "--->>city:" + mCurrentCity + ";mStartPoint:" + mStartPoint + ";mEndPoint:" + mEndPoint);

        // Views must be bound and mAMap obtained before registerListener and the first search,
        // since both use mAMap and the result widgets.
        initViews(savedInstanceState);
        registerListener();

        //默认为驾车搜索
        searchRouteResult(ROUTE_TYPE_DRIVE, RouteSearch.DrivingDefault);

    }

    /**
     * 初始化控件
     * @param savedInstanceState savedInstanceState
     */
    private void initViews(Bundle savedInstanceState) {
        mMapView = findView(R.id.route_map_mv);
        // The MapView needs the saved state forwarded here and its lifecycle calls mirrored in
        // onResume, onPause, onDestroy and onSaveInstanceState below, or the map will not render
        // or keep its state.
        mMapView.onCreate(savedInstanceState);
        // On first creation mAMap is always null, so the map instance is fetched from the view
        // here.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mBackBtn = findView(R.id.header_back_btn);
        mTitleTv = findView(R.id.header_title_tv);
        mDriveIv = findView(R.id.route_drive_iv);
        mBusIv = findView(R.id.route_bus_iv);
        mWalkIv = findView(R.id.route_walk_iv);
        mBusResultLv = findView(R.id.route_bus_result_lv);
        mDitanceTv = findView(R.id.route_detail_ditance_tv);
        mExpensesTv = findView(R.id.route_detail_expenses_tv);
        mDetailRLayout = findView(R.id.route_detail_RLayout);

        // One RouteSearch serves all three modes; its single listener receives whichever result
        // comes back.
        mRouteSearch = new RouteSearch(this);

        mTitleTv.setText(getText(R.string.route_title_tv_str));

        mAMap.setOnMapClickListener(this);// 对amap添加单击地图事件监听器
        mAMap.setOnMarkerClickListener(this);// 对amap添加点击marker事件监听器
        mAMap.setOnInfoWindowClickListener(this);// 对amap添加单击infowindow事件监听器
        mAMap.setInfoWindowAdapter(this);// 对amap添加显示infowindow事件适配器

        // Results arrive in onDriveRouteSearched, onBusRouteSearched and onWalkRouteSearched
        // below.
        mRouteSearch.setRouteSearchListener(this);

        // All five clickable views share onClick, which dispatches on the view id.
        mBackBtn.setOnClickListener(this);
        mDriveIv.setOnClickListener(this);
        mBusIv.setOnClickListener(this);
        mWalkIv.setOnClickListener(this);
        mDetailRLayout.setOnClickListener(this);
    }

    /**
     * 注册监听
     */
    private void registerListener() {
        // Each setter replaces any earlier listener of its kind, so the map keeps this activity as
        // its one handler.
        mAMap.setOnMapClickListener(RouteActivity.this);
        mAMap.setOnMarkerClickListener(RouteActivity.this);
        mAMap.setOnInfoWindowClickListener(RouteActivity.this);
        mAMap.setInfoWindowAdapter(RouteActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back_btn:
                finish();
                break;
            case R.id.route_drive_iv:
                // The search starts first and the icons switch straight after, so the highlighted
                // icon shows the chosen mode even if the search later fails or is refused for a
                // missing point.
                searchRouteResult(ROUTE_TYPE_DRIVE, RouteSearch.DrivingDefault);

                mDriveIv.setImageResource(R.drawable.iv_route_drive_select);
                mBusIv.setImageResource(R.drawable.iv_route_bus_normal);
                mWalkIv.setImageResource(R.drawable.iv_route_walk_normal);
                break;
            case R.id.route_bus_iv:
                // Bus results go into the list rather than onto the map; see onBusRouteSearched.
                searchRouteResult(ROUTE_TYPE_BUS, RouteSearch.BusDefault);
                mDriveIv.setImageResource(R.drawable.iv_route_drive_normal);
                mBusIv.setImageResource(R.drawable.iv_route_bus_select);
                mWalkIv.setImageResource(R.drawable.iv_route_walk_normal);
                break;
            case R.id.route_walk_iv:
                searchRouteResult(ROUTE_TYPE_WALK, RouteSearch.WalkDefault);
                mDriveIv.setImageResource(R.drawable.iv_route_drive_normal);
                mBusIv.setImageResource(R.drawable.iv_route_bus_normal);
                mWalkIv.setImageResource(R.drawable.iv_route_walk_select);
                break;
            case R.id.route_detail_RLayout:
                Bundle bundle = new Bundle();
                Intent intent;
                // The fare text is made visible after a drive result is drawn and hidden after a
                // walk result, and the detail row is hidden after a bus result, so this visibility
                // tells which mode the map shows. Example: after tapping walk and getting a path,
                // mExpensesTv is GONE, so the walk result goes to WalkRouteDetailActivity.
                if (mExpensesTv.getVisibility() == View.VISIBLE) {
                    intent = new Intent(this, DriveRouteDetailActivity.class);
                    bundle.putParcelable("result", mDriveRouteResult); //驾车查询记录
                } else {
                    intent = new Intent(this, WalkRouteDetailActivity.class);
                    bundle.putParcelable("result", mWalkRouteResult); //步行查询记录
                }
                // WalkRouteDetailActivity reads the result back under the key "result".
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }
    }

    /**
     * 开始搜索路径规划方案
     */
    private void searchRouteResult(int routeType, int mode) {

        // Returns before the progress dialog is shown, so a missing point leaves no dialog open.
        if (mStartPoint == null) {
            ToastUtil.showShort(this, getString(R.string.Route_no_start_point_str));
            return;
        }
        if (mEndPoint == null) {
            ToastUtil.showShort(this, getString(R.string.Route_no_end_point_str));
            return;
        }
        // Shown here and dismissed by whichever search callback runs.
        showProgressDialog();
        // The same from/to pair is used for every mode; the mode argument picks a strategy within
        // the chosen route type, e.g. RouteSearch.DrivingDefault for the first search.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        } else if (routeType == ROUTE_TYPE_BUS) {// 公交路径规划
            RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, mode, mCurrentCity, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
            mRouteSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
        } else if (routeType == ROUTE_TYPE_WALK) {// 步行路径规划
            // The walking query takes only the points and the mode.
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, mode);
            mRouteSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Dismissing first closes the dialog on every outcome, including errors and empty results.
        dissmissProgressDialog();
        mAMap.clear();// 清理地图上的所有覆盖物
        // Three outcomes: a non-success code shows the code followed by the error text, a null or
        // empty path list shows the no-result text, and otherwise the first path is drawn. The map
        // was already cleared above, so a failure also removes the previous route.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Returns the screen to map mode, undoing what a bus result hid, and shows the
                    // fare text that the detail-row click uses to pick the drive detail screen.
                    mBusResultLv.setVisibility(View.GONE);
                    mMapView.setVisibility(View.VISIBLE);
                    mDetailRLayout.setVisibility(View.VISIBLE);
                    mExpensesTv.setVisibility(View.VISIBLE);

                    mDriveRouteResult = result;
                    // Only the first path is drawn and summarised; any other paths stay in the
                    // stored result.
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, mAMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(true);//设置节点marker是否显示
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // Moves the camera so the whole route fits on screen.
                    drivingRouteOverlay.zoomToSpan();

                    // Distance and duration are cast to int before formatting, dropping fractions,
                    // e.g. a distance of 1234.7 becomes 1234; the text reads duration followed by
                    // the length in parentheses.
                    int dis = (int) drivePath.getDistance();
                    String des = AMapUtil.getFriendlyTime((int) drivePath.getDuration()) + "(" + AMapUtil.getFriendlyLength(dis) + ")";
                    mDitanceTv.setText(des);

                    // The taxi cost is cast to int, e.g. 23.8 becomes 23, then inserted as text
                    // into the Route_search_expensese_str format string.
                    int taxiCost = (int) mDriveRouteResult.getTaxiCost();
                    mExpensesTv.setText(String.format(getString(R.string.Route_search_expensese_str), (taxiCost + "")));
                } else {
                    ToastUtil.showShort(this, getString(R.string.Route_search_no_result_str));
                }

            } else {
                ToastUtil.showShort(this, getString(R.string.Route_search_no_result_str));
            }
        } else {
            // The numeric error code is put directly in front of the error text, with no
            // separator.
            ToastUtil.showShort(this, errorCode + getString(R.string.Route_search_error_str));
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
        dissmissProgressDialog();
        mAMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Bus results replace the map and the detail row with the list, so the
                    // detail-row click cannot be reached while bus results are showing.
                    mBusResultLv.setVisibility(View.VISIBLE);
                    mMapView.setVisibility(View.GONE);
                    mDetailRLayout.setVisibility(View.GONE);

                    mBusRouteResult = result;
                    // A new adapter is built for each result and gets the whole bus result, not
                    // just its first path.
                    BusResultListAdapter mBusResultListAdapter = new BusResultListAdapter(this, mBusRouteResult);
                    mBusResultLv.setAdapter(mBusResultListAdapter);
                } else {
                    ToastUtil.showShort(this, getString(R.string.Route_search_no_result_str));
                }

            } else {
                ToastUtil.showShort(this, getString(R.string.Route_search_no_result_str));
            }
        } else {
            ToastUtil.showShort(this, errorCode + getString(R.string.Route_search_error_str));
        }
    }

    /**
     * This activity never requests a riding route, so this callback stays empty.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        dissmissProgressDialog();
        mAMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mBusResultLv.setVisibility(View.GONE);
                    mMapView.setVisibility(View.VISIBLE);
                    mDetailRLayout.setVisibility(View.VISIBLE);
                    // Hiding the fare text marks the map as showing a walk route, which the
                    // detail-row click relies on.
                    mExpensesTv.setVisibility(View.GONE);

                    mWalkRouteResult = result;
                    // As with driving, only the first walking path is drawn and summarised.
                    final WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            this, mAMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();

                    // Formatted the same way as the driving summary: truncated int values,
                    // duration first, then length in parentheses.
                    int dis = (int) walkPath.getDistance();
                    String des = AMapUtil.getFriendlyTime((int) walkPath.getDuration()) + "(" + AMapUtil.getFriendlyLength(dis) + ")";
                    mDitanceTv.setText(des);
                } else {
                    ToastUtil.showShort(this, getString(R.string.Route_search_no_result_str));
                }
            } else {
                ToastUtil.showShort(this, getString(R.string.Route_search_no_result_str));
            }
        } else {
            ToastUtil.showShort(this, errorCode + getString(R.string.Route_search_error_str));
        }
    }

    /**
     * The map, marker and info-window callbacks take no action of their own.
     */
    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null from both adapter methods supplies no custom view, leaving the map's own
        // info window in place.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false does not consume the click, so the map still handles it in its usual
        // way.
        return false;
    }


    /**
     * Only delegates to BaseActivity.findView; the generic type is inferred from the field each
     * result is assigned to.
     */
    @Override
    protected <T extends View> T findView(int id) {
        return super.findView(id);
    }

    /**
     * 显示进度框
     */
    private void showProgressDialog() {
        // A new dialog is made for each search. It can be cancelled, so the user can back out of a
        // running search; the later callback then finds it not showing and skips the dismiss.
        mSeacherProgDialog = new WheelProgressDialog(this, getString(R.string.Route_search_str));
        mSeacherProgDialog.setCancelable(true);
        mSeacherProgDialog.show();
    }

    /**
     * 隐藏进度框
     */
    private void dissmissProgressDialog() {
        // The dialog is null before the first search and not showing after a cancel, so both are
        // checked before dismiss.
        if (mSeacherProgDialog != null && mSeacherProgDialog.isShowing()) {
            mSeacherProgDialog.dismiss();
        }
    }
}
