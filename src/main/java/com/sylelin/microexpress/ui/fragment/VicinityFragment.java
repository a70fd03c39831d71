/*
 * Shows courier points near the device, found by the AMap SDK and displayed either as a list or on
 * a map. A tap or swipe starts a single location fix; its listener stores the fix, moves the map
 * camera and starts an asynchronous POI search within 1000 m of it. onPoiSearched then fills the
 * list adapter and rebuilds the map overlay. Marker taps, list taps and the detail panel buttons
 * all lead to the same three actions: details, route and dialing. The map view gets every
 * lifecycle call, and the location client and sensor helper are set up and released with the
 * fragment.
 */
package com.sylelin.microexpress.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.Photo;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.sylelin.microexpress.R;
import com.sylelin.microexpress.ui.activity.MainActivity;
import com.sylelin.microexpress.ui.activity.PoiDetailActivity;
import com.sylelin.microexpress.ui.activity.RouteActivity;
import com.sylelin.microexpress.ui.adapter.VicinityAdapter;
import com.sylelin.microexpress.ui.common.BaseFragment;
import com.sylelin.microexpress.ui.others.DividerItemDecoration;
import com.sylelin.microexpress.ui.others.MyPoiOverlay;
import com.sylelin.microexpress.ui.view.VicinityView;
import com.sylelin.microexpress.utils.LogUtil;
import com.sylelin.microexpress.utils.SensorEventHelper;
import com.sylelin.microexpress.utils.SharedPreferenceUtil;
import com.sylelin.microexpress.utils.ToastUtil;

import hei.permission.PermissionActivity;

import java.util.List;

/**
 * The host activity must be both a MainActivity, for the weather lookup, and a PermissionActivity,
 * for the location permission check; both casts fail otherwise.
 */
public class VicinityFragment extends BaseFragment implements VicinityView, View.OnClickListener,
        AMap.OnMapClickListener, AMap.OnMarkerClickListener, PoiSearch.OnPoiSearchListener {

  /**
   * Set as the title of the own-location marker, which marks it apart from POI markers, since it
   * carries no PoiItem object.
   */
  public static final String LOCATION_MARKER_FLAG = "mylocation";
  private TextView mLocationTv;
  private TextView mMapListTv;
  private MapView mResultMv;
  private RecyclerView mResultListReclv;
  private SwipeRefreshLayout mResultListSRLayout;
  private TextView mPoiNameTv;
  private TextView mPoiAdressTv;
  private TextView mPoiDistanceTv;
  private RelativeLayout mPoiDetailRLayout;
  private TextView mPoiGoTv;
  private TextView mPoiTelTv;
  private TextView mPoiDetailTv;
  private TextView mVicinityLoadFailureTv;

  private AMap mAMap;
  private UiSettings mUiSettings;
  /**
   * True while the map is the visible result view and false while the list is; onClick toggles it
   * and the location listener reads it to know which view to restore or hide.
   */
  private boolean isMapShow;
  private boolean mIsViewInitiated;
  /**
   * Set only after a successful fix, so a failed fix lets the next time the page becomes visible
   * try again.
   */
  private boolean mIsLocationed;
  /**
   * The marker drawn with its pressed icon, or null when nothing is selected; resetLastMarker
   * restores its normal icon and clears it.
   */
  private Marker mLastMarker;
  private Marker mLocMarker;
  private SensorEventHelper mSensorHelper;
  private MyPoiOverlay mMyPoiOverlay;
  private AMapLocationClient mAMapLocationClient = null;
  private PoiSearch.Query mQuery;
  private LatLonPoint mLatLonPoint;
  private List<PoiItem> mPoiItems;
  private PoiSearch mPoiSearch;
  /**
   * Stays 0, so each search asks only for the first page of results.
   */
  private int currentPage;
  private AMapLocation mAMapLocation;
  private String mCity;
  private MainActivity mMainActivity;
  private VicinityAdapter mVicinityAdapter;
  private LinearLayoutManager mLinearLayoutManager;
  private PoiItem mCurrentPoi;//当前PoiItem

  @Nullable
  @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The views must exist before anything else touches them, because initView wires every
    // listener to these fields.
    View rootView = inflater.inflate(R.layout.fragment_vicinity, container, false);
    initView(rootView);
    mMainActivity = (MainActivity) getActivity();
    return rootView;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The client is built here rather than in onCreateView because it takes the activity as its
    // context.
    initLocation();
    isMapShow = false;
    mIsViewInitiated = true;
    // The MapView is passed the saved state here; initAMap calls getMap on it only later, once a
    // fix has arrived.
    mResultMv.onCreate(savedInstanceState);
  }

  @Override public void onResume() {
    super.onResume();
    // The MapView needs each lifecycle call forwarded by hand; the sensor helper only exists after
    // the first successful fix, hence the null check.
    mResultMv.onResume();
    if (mSensorHelper != null) {
      mSensorHelper.registerSensorListener();
      mSensorHelper.setCurrentMarker(mLocMarker);
    }
  }

  @Override public void onPause() {
    super.onPause();
    mResultMv.onPause();
    if (mSensorHelper != null) {
      mSensorHelper.unRegisterSensorListener();
      // The helper is kept for onResume and for a search result that arrives while paused.
      mSensorHelper.setCurrentMarker(null);
    }
  }

  @Override
    public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Lets the map keep its own state across a recreation of the fragment.
    mResultMv.onSaveInstanceState(outState);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // The location client goes before the map; destroyLocation nulls the field, so a second call
    // does nothing.
    destroyLocation();
    mResultMv.onDestroy();
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Locates automatically only when the page becomes visible after onActivityCreated has run and
    // no fix has yet succeeded; otherwise the user refreshes by hand.
    if (isVisibleToUser && mIsViewInitiated && !mIsLocationed) {
      startLocation();
    }
  }

  @Override
    public void onClick(View v) {
    switch (v.getId()) {
      case R.id.vicinity_location_tv:
        startLocation();
        break;
      case R.id.vicinity_map_list_tv:
        // Switching to the list hides the detail panel; switching to the map shows it again only
        // if a marker is still selected.
        if (isMapShow) {
          isMapShow = false;
          whetherToShowDetailInfo(false);
          Drawable drawableTop = getResources().getDrawable(R.drawable.btn_vicinity_map_selector);
          drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(),
              drawableTop.getMinimumHeight());
          mMapListTv.setText(getText(R.string.vicinity_map_tv_str));
          mMapListTv.setCompoundDrawables(null, drawableTop, null, null);
          // While the failure text is showing, only the button's label and icon change; the map
          // and list stay hidden, so the failure message keeps its place.
          if (mVicinityLoadFailureTv.getVisibility() == View.GONE) {
            mResultMv.setVisibility(View.GONE);
            mResultListReclv.setVisibility(View.VISIBLE);
          }
        } else {
          isMapShow = true;
          if (mLastMarker != null) {
            whetherToShowDetailInfo(true);
          }
          Drawable drawableTop = getResources().getDrawable(R.drawable.btn_vicinity_list_selector);
          drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(),
              drawableTop.getMinimumHeight());
          mMapListTv.setCompoundDrawables(null, drawableTop, null, null);
          mMapListTv.setText(getText(R.string.vicinity_list_tv_str));
          if (mVicinityLoadFailureTv.getVisibility() == View.GONE) {
            mResultMv.setVisibility(View.VISIBLE);
            mResultListReclv.setVisibility(View.GONE);
          }
        }
        break;
      case R.id.vicinity_poi_detail_tv:
        // mCurrentPoi is set by onMarkerClick, and the panel holding these buttons becomes visible
        // only through a marker tap, which sets it first.
        startDetailActivity(mCurrentPoi);
        break;
      case R.id.vicinity_poi_go_tv:
        startRouteActivity(mCurrentPoi);
        break;
      case R.id.vicinity_poi_tel_tv:
        callPhone(mCurrentPoi);
        break;
    }
  }

  private void initView(View rootView) {
    //top view
    mLocationTv = (TextView) rootView.findViewById(R.id.vicinity_location_tv);
    mMapListTv = (TextView) rootView.findViewById(R.id.vicinity_map_list_tv);
    //center view
    mPoiNameTv = (TextView) rootView.findViewById(R.id.vicinity_poi_name_tv);
    mPoiAdressTv = (TextView) rootView.findViewById(R.id.vicinity_poi_adress_tv);
    mPoiDistanceTv = (TextView) rootView.findViewById(R.id.vicinity_poi_distance_tv);
    mPoiGoTv = (TextView) rootView.findViewById(R.id.vicinity_poi_go_tv);
    mPoiTelTv = (TextView) rootView.findViewById(R.id.vicinity_poi_tel_tv);
    mPoiDetailTv = (TextView) rootView.findViewById(R.id.vicinity_poi_detail_tv);
    //bottom view
    mResultMv = (MapView) rootView.findViewById(R.id.vicinity_result_map_mv);
    mResultListReclv = (RecyclerView) rootView.findViewById(R.id.vicinity_result_list_Reclv);
    mResultListSRLayout =
        (SwipeRefreshLayout) rootView.findViewById(R.id.vicinity_result_list_SRLayout);
    mPoiDetailRLayout = (RelativeLayout) rootView.findViewById(R.id.vicinity_poi_detail_RLayout);
    mVicinityLoadFailureTv = (TextView) rootView.findViewById(R.id.vicinity_load_failure_tv);

    // The pull-to-refresh gesture runs the same path as the location button, starting a new fix.
    mResultListSRLayout.setColorSchemeResources(R.color.express_blue);

    mLinearLayoutManager = new LinearLayoutManager(getActivity());
    mResultListReclv.setLayoutManager(mLinearLayoutManager);
    // The list rows share one vertical divider drawn by the item decoration.
    mResultListReclv.setHasFixedSize(true);
    mResultListReclv.addItemDecoration(
        new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST));

    mLocationTv.setOnClickListener(this);
    mMapListTv.setOnClickListener(this);
    mPoiGoTv.setOnClickListener(this);
    mPoiTelTv.setOnClickListener(this);
    mPoiDetailTv.setOnClickListener(this);
    mPoiDetailRLayout.setOnClickListener(this);

    mResultListSRLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        startLocation();
      }
    });
  }

  /**
   * 初始化定位设置
   */
  private void initLocation() {
    //初始化client
    mAMapLocationClient = new AMapLocationClient(getActivity());
    //设置定位参数
    mAMapLocationClient.setLocationOption(getLocationClientOption());
    //设置定位监听
    mAMapLocationClient.setLocationListener(locationListener);
  }

  /**
   * 设置定位参数
   *
   * @return 定位参数类
   */
  private AMapLocationClientOption getLocationClientOption() {
    // The timeout is in milliseconds and gets one extra unit on top of the stored setting: a
    // stored value of 4 gives 1000 * 5 = 5000 ms.
    AMapLocationClientOption option = new AMapLocationClientOption();
    //设置定位网络等待时间
    option.setHttpTimeOut(1000 * (SharedPreferenceUtil.getInstance().getTimeOut() + 1));
    //设置不优先使用GPS定位
    option.setGpsFirst(false);
    //根据设置选择定位使用的协议
    if (SharedPreferenceUtil.getInstance().getProtocol()) {
      // setLocationProtocol is static, so this choice applies to the whole process, not only to
      // the option object returned here.
      AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
    } else {
      AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
    }
    return option;
  }

  /**
   * 开始定位
   */
  private void startLocation() {
    ((PermissionActivity) getActivity()).checkPermission(new PermissionActivity.CheckPermListener() {
      // Runs only once both location permissions are granted; it starts the fix, shows the
      // locating text and turns on the refresh spinner, which onPoiSearched or a failed fix turns
      // off.
      @Override public void superPermission() {
        mAMapLocationClient.startLocation();
        mLocationTv.setText(getText(R.string.vicinity_locationing_str));
        showLocation();
      }
    }, R.string.vicinity_location_permission_str, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION);
  }

  /**
   * 停止定位
   */
  private void stopLocation() {
    // Called after every callback, so each startLocation yields one fix and no continuous updates.
    mAMapLocationClient.stopLocation();
  }

  /**
   * 销毁定位
   */
  private void destroyLocation() {
    // Null means the client is already destroyed, so onDestroy may run more than once.
    if (null != mAMapLocationClient) {
      /**
       * 销毁定位客户端，不然可能会有内存泄露
       */
      mAMapLocationClient.onDestroy();
      mAMapLocationClient = null;
    }
  }

  /**
   * 定位监听器
   */
  AMapLocationListener locationListener=  new AMapLocationListener() {
    // Restores whichever result view matches the current mode if it was hidden by an earlier
    // failure, then handles success or failure.
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
      if (aMapLocation != null) {
        if (mResultListReclv.getVisibility() == View.GONE && !isMapShow) {
          mResultListReclv.setVisibility(View.VISIBLE);
          mVicinityLoadFailureTv.setVisibility(View.GONE);
        } else if (mResultMv.getVisibility() == View.GONE && isMapShow) {
          mResultMv.setVisibility(View.VISIBLE);
          mVicinityLoadFailureTv.setVisibility(View.GONE);
        }
        // Error code 0 is a successful fix; only then are the fix, city and point stored, which
        // startRouteActivity and doSearchQuery later rely on.
        if (aMapLocation.getErrorCode() == 0) {
          mAMapLocation = aMapLocation;
          //根据城市搜索实时天气
          mMainActivity.searchliveweather(aMapLocation.getCity());
          String fullAddress = aMapLocation.getAddress();
          // Drops as many leading characters as the province name has, so an address starting with
          // a three-character province shows from its fourth character on.
          String address = fullAddress.substring(aMapLocation.getProvince().length(), fullAddress.length());
          double latitude = aMapLocation.getLatitude();
          double longitude = aMapLocation.getLongitude();
          mCity = aMapLocation.getCity();
          mLocationTv.setText(address);
          mLatLonPoint = new LatLonPoint(latitude, longitude);
          initAMap();
          doSearchQuery();
          // The flag is set only after the map and search have been started, so setUserVisibleHint
          // stops auto-locating only after a usable fix.
          mIsLocationed = true;
        } else {
          // On failure the active result view gives way to the failure text, unless that text is
          // already showing.
          if (mVicinityLoadFailureTv.getVisibility() == View.GONE) {
            if (!isMapShow) {
              mResultListReclv.setVisibility(View.GONE);
              mVicinityLoadFailureTv.setVisibility(View.VISIBLE);
            } else {
              mResultMv.setVisibility(View.GONE);
              mVicinityLoadFailureTv.setVisibility(View.VISIBLE);
            }
          }
          mLocationTv.setText(getText(R.string.vicinity_location_fail_str));
          hideLocation();
        }
      }
      // Runs even when the callback receives null, which also ends this single fix.
      stopLocation();
    }
  };

  private void initAMap() {
    // The map and its listeners are set up once; later fixes only move the camera.
    if (mAMap == null) {
      mAMap = mResultMv.getMap();
      mAMap.setOnMapClickListener(this);
      mAMap.setOnMarkerClickListener(this);
      mUiSettings = mAMap.getUiSettings();
      mUiSettings.setScaleControlsEnabled(true);
      mUiSettings.setCompassEnabled(true);
    }
    // One helper serves every fix, so a new fix leaves no listener of an earlier one registered.
    if (mSensorHelper == null) {
      mSensorHelper = new SensorEventHelper(getContext());
    }
    if (mSensorHelper != null) {
      mSensorHelper.registerSensorListener();
    }
    // Centres on the fix at zoom level 12; resetPoiOverlay later zooms again to fit the results.
    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
        new LatLng(mLatLonPoint.getLatitude(), mLatLonPoint.getLongitude()), 12));
  }

  /**
   * 开始进行poi搜索
   */
  protected void doSearchQuery() {
    // Every call builds a new query object, so results for an earlier query fail the equals check
    // in onPoiSearched and are dropped.
    currentPage = 0;
    mQuery = new PoiSearch.Query("快递", "", mCity);
    mQuery.setPageSize(25);// 设置每页最多返回多少条poiitem
    mQuery.setPageNum(currentPage);// 设置查第一页
    if (mLatLonPoint != null) {
      mPoiSearch = new PoiSearch(getActivity(), mQuery);
      mPoiSearch.setOnPoiSearchListener(this);
      // The 1000 m search radius matches the circle drawn in resetPoiOverlay.
      mPoiSearch.setBound(new PoiSearch.SearchBound(mLatLonPoint, 1000, true));// 设置搜索区域为以当前定位点为圆心，其周围1000米范围
      mPoiSearch.searchPOIAsyn();// 异步搜索
    }
  }

  @Override
    public void onPoiSearched(final PoiResult poiResult, final int rCode){
    // A non-success code shows no message; it only ends the spinner at the bottom.
    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
      if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
        if (poiResult.getQuery().equals(mQuery)) {// 是否是同一条
          List<PoiItem> poiItems = poiResult.getPois();// 取得poiitem数据
          // An empty result keeps the old rows, markers and mPoiItems together.
          if (poiItems != null && poiItems.size() > 0) {
            // The adapter and mPoiItems are given the same list each time, so list positions stay
            // valid indexes into mPoiItems.
            mPoiItems = poiItems;
            if (mVicinityAdapter == null) {
              mVicinityAdapter = new VicinityAdapter(mPoiItems, getContext());
              mResultListReclv.setAdapter(mVicinityAdapter);
              mVicinityAdapter.setOnItemListener(onItemClickListener);
            } else {
              mVicinityAdapter.updateRecycleView(mPoiItems);
            }
            // A new result hides the detail panel, since the old selection no longer points at a
            // marker on the new overlay.
            whetherToShowDetailInfo(false);
            resetPoiOverlay();
          } else {
            ToastUtil.showShort(getContext(), getText(R.string.vicinity_no_search_result_str));
          }
        }
      } else {
        ToastUtil.showShort(getContext(), getText(R.string.vicinity_no_search_result_str));
      }
    }
    // Ends the refresh spinner for every outcome, including stale and failed results.
    hideLocation();
  }

  /**
   * RecyclerView点击监听
   */
  private VicinityAdapter.OnItemClickListener onItemClickListener = new VicinityAdapter.OnItemClickListener() {
    // Positions come from the adapter, which holds the same list as mPoiItems, so get(position)
    // reads the row that was tapped.
    @Override
    public void setOnItemClick(int position) {
      PoiItem item = mPoiItems.get(position);
      startDetailActivity(item);
    }

    @Override public void setOnMenuItemClickListener(int position, int id) {
      PoiItem item = mPoiItems.get(position);
      switch (id) {
        case R.id.poi_item_go_tv:
          startRouteActivity(item);
          break;
        case R.id.poi_item_tel_tv:
          callPhone(item);
          break;
        case R.id.poi_item_detail_tv:
          startDetailActivity(item);
          break;
      }
    }
  };

  @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

  }

  @Override public void showError(String errorMsg) {

  }

  /**
   * A tap on empty map hides the panel and returns the selected marker to its normal icon.
   */
  @Override public void onMapClick(LatLng latLng) {
    whetherToShowDetailInfo(false);
    if (mLastMarker != null) {
      resetLastMarker();
    }
  }

  @Override
    public boolean onMarkerClick(Marker marker) {
    // Only POI markers carry a PoiItem; the own-location marker has none and is treated like a tap
    // on empty map.
    if (marker.getObject() != null) {
      whetherToShowDetailInfo(true);
      try {
        mCurrentPoi = (PoiItem) marker.getObject();
        // The previous marker is reset before the new one is stored, so at most one marker shows a
        // pressed icon.
        if (mLastMarker != null) {
          resetLastMarker();
        }
        mLastMarker = marker;
        int poiIndex = mMyPoiOverlay.getPoiIndex(mLastMarker);
        // Only the first ten POIs have numbered icons: index 3 uses poi_marker_4_pressed and the
        // panel shows "4."; index 10 and above get the shared icon.
        if (poiIndex < 10) {
          mLastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(
              BitmapFactory.decodeResource(getResources(), mPressedMarkers[poiIndex])));
        } else {
          mLastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(
              BitmapFactory.decodeResource(getResources(), R.drawable.poi_marker_other_pressed)));
        }
        //在这里也可以设置当前详细信息展示布局中的控件内容
        setPoiItemDisplayContent(poiIndex, mCurrentPoi);
      } catch (Exception e) {
      }
    } else {
      whetherToShowDetailInfo(false);
      if (mLastMarker != null) {
        resetLastMarker();
      }
    }
    // Returning true marks the tap as handled here.
    return true;
  }

  @Override
    public void showLocation() {
    // Hides the failure text as soon as a new attempt starts, before any result arrives.
    mVicinityLoadFailureTv.setVisibility(View.GONE);
    mResultListSRLayout.setRefreshing(true);
  }

  @Override public void hideLocation() {
    mResultListSRLayout.setRefreshing(false);
  }

  @Override
    public void resetLastMarker() {
    // The index must be read from the overlay before mLastMarker is cleared, and matches the
    // pressed icon chosen in onMarkerClick.
    int index = mMyPoiOverlay.getPoiIndex(mLastMarker);
    if (index < 10) {
      mLastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(
          BitmapFactory.decodeResource(getResources(), mNormalMarkers[index])));
    } else {
      mLastMarker.setIcon(BitmapDescriptorFactory.fromBitmap(
          BitmapFactory.decodeResource(getResources(), R.drawable.poi_marker_other_normal)));
    }
    mLastMarker = null;
  }

  @Override
    public void resetPoiOverlay() {
    // The old selection is reset while the old overlay still exists, because resetLastMarker asks
    // that overlay for the marker index.
    if (mLastMarker != null) {
      resetLastMarker();
    }
    if (mMyPoiOverlay != null) {
      mMyPoiOverlay.removeFromMap();
    }
    // clear removes everything from the map, including the old circle and location marker, which
    // are added again below.
    mAMap.clear();
    // The overlay is built from the new mPoiItems with the normal icons, so POI number and icon
    // line up with the list order.
    mMyPoiOverlay = new MyPoiOverlay(mAMap, mPoiItems, mNormalMarkers, getContext());
    mMyPoiOverlay.addToMap();
    mMyPoiOverlay.zoomToSpan();
    // The circle shows the 1000 m search area: an opaque blue edge and a fill with alpha 50 out of
    // 255.
    mAMap.addCircle(new CircleOptions().center(
        new LatLng(mLatLonPoint.getLatitude(), mLatLonPoint.getLongitude())).radius(1000)
        .strokeColor(Color.argb(255, 1, 118, 218)).fillColor(Color.argb(50, 1, 1, 1))
        .strokeWidth(2));
    //设置自定义定位图标
    MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).icon(
        BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
            R.drawable.poi_marker_location)))
        .position(new LatLng(mLatLonPoint.getLatitude(), mLatLonPoint.getLongitude()));
    // The location marker is anchored at its centre so the icon sits on the fix point.
    mLocMarker = mAMap.addMarker(markerOptions);
    mLocMarker.setTitle(LOCATION_MARKER_FLAG);
    // mSensorHelper is non-null here; it is created in initAMap, which runs just before the first
    // doSearchQuery that leads here, and kept from then on.
    mSensorHelper.setCurrentMarker(mLocMarker);
  }

  /**
   * 是否显示详细信息的方法
   *
   * @param isShow 是否要展示
   */
  private void whetherToShowDetailInfo(boolean isShow) {
    // The panel is shown from a marker tap or the toggle to map mode, and hidden from map taps,
    // the toggle to list mode and each new result.
    if (isShow) {
      mPoiDetailRLayout.setVisibility(View.VISIBLE);
    } else {
      mPoiDetailRLayout.setVisibility(View.GONE);
    }
  }

  /**
   * 给实时poi详细信息填写内容
   *
   * @param item PoiItem
   */
  private void setPoiItemDisplayContent(int position, PoiItem item) {
    // Numbering starts at 1 to match the marker icons: position 0 is shown as "1." followed by the
    // title.
    mPoiNameTv.setText((position + 1) + "." + item.getTitle());
    mPoiAdressTv.setText(item.getSnippet());
    // The distance is printed as the SDK's number followed by the unit string resource.
    mPoiDistanceTv.setText(item.getDistance() + getString(R.string.vicinity_distance_tv_str));
  }

  private void startRouteActivity(PoiItem item) {
    Intent intent = new Intent(getContext(), RouteActivity.class);
    // The start point is the last successful fix; a failed fix is not stored.
    LatLonPoint startPoint = new LatLonPoint(mAMapLocation.getLatitude(), mAMapLocation.getLongitude());
    // The end point is the POI's own coordinate; the city is passed along with both points.
    LatLonPoint mEndPoint = item.getLatLonPoint();
    Bundle bundle = new Bundle();
    bundle.putParcelable("startpoint", startPoint);
    bundle.putParcelable("endpoint", mEndPoint);
    bundle.putString("city", mCity);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  private void callPhone(PoiItem item) {
    // A null or empty number shows a message instead of opening the dialer.
    if (item.getTel() != null && item.getTel().length() > 0) {
      // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
      Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getTel()));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    } else {
      ToastUtil.showShort(getContext(), getText(R.string.vicinity_tel_tv_str));
    }
  }

  private void startDetailActivity(PoiItem item) {
    Intent intent = new Intent(getContext(), PoiDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("name", item.getTitle());
    // City name and snippet are joined with no separator.
    bundle.putString("adress", item.getCityName() + item.getSnippet());
    bundle.putString("tel", item.getTel());
    List<Photo> photos = item.getPhotos();
    // Each photo is put under the same key "image", so the bundle ends up holding only the last
    // one; every photo is still logged.
    for (Photo photo : photos) {
      LogUtil.logDForTag("VicinityFragment", "photo:" + photo.getTitle() + ";" + photo.getUrl());
      bundle.putParcelable("image", photo);
    }
    intent.putExtras(bundle);
    startActivity(intent);
  }

  /**
   * Index i holds the icon numbered i + 1; ten entries, so indexes 0 to 9 are the only ones used
   * by onMarkerClick and resetLastMarker.
   */
  private int[] mNormalMarkers = {
      R.drawable.poi_marker_1_normal, R.drawable.poi_marker_2_normal,
      R.drawable.poi_marker_3_normal, R.drawable.poi_marker_4_normal,
      R.drawable.poi_marker_5_normal, R.drawable.poi_marker_6_normal,
      R.drawable.poi_marker_7_normal, R.drawable.poi_marker_8_normal,
      R.drawable.poi_marker_9_normal, R.drawable.poi_marker_10_normal
  };
  /**
   * Pressed icons are kept in the same order as mNormalMarkers, so one index selects the matching
   * pair.
   */
  private int[] mPressedMarkers = {
      R.drawable.poi_marker_1_pressed, R.drawable.poi_marker_2_pressed,
      R.drawable.poi_marker_3_pressed, R.drawable.poi_marker_4_pressed,
      R.drawable.poi_marker_5_pressed, R.drawable.poi_marker_6_pressed,
      R.drawable.poi_marker_7_pressed, R.drawable.poi_marker_8_pressed,
      R.drawable.poi_marker_9_pressed, R.drawable.poi_marker_10_pressed
  };
}
