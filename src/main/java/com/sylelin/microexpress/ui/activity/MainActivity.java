/*
 * Hosts the app's three main pages in a view pager with a bottom bar of three icons and a
 * navigation drawer. The public bar-icon handlers move the pager, and onPageSelected keeps the
 * icons' selected state in step when the user swipes. searchliveweather starts an asynchronous
 * AMap live-weather query when the stored weather preference is on. onWeatherLiveSearched then
 * writes the temperature, weather and city into the drawer header. Back closes an open drawer
 * first; otherwise two presses within mWaitTime are needed to exit. Activity results are forwarded
 * to UMShareAPI for sharing.
 */
package com.sylelin.microexpress.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.sylelin.microexpress.R;
import com.sylelin.microexpress.ui.adapter.MainAdapter;
import com.sylelin.microexpress.ui.common.BaseActivity;
import com.sylelin.microexpress.ui.fragment.CollectionFragment;
import com.sylelin.microexpress.ui.fragment.QueryFragment;
import com.sylelin.microexpress.ui.fragment.VicinityFragment;
import com.sylelin.microexpress.ui.widget.CustomViewPager;
import com.sylelin.microexpress.utils.ActivityCollector;
import com.sylelin.microexpress.utils.ShareHelper;
import com.sylelin.microexpress.utils.SharedPreferenceUtil;
import com.sylelin.microexpress.utils.ToastUtil;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, WeatherSearch.OnWeatherSearchListener {
    private DrawerLayout mMainDrawerLayout;
    private CustomViewPager mMainViewPager;
    private NavigationView mMainNavigationView;
    private ImageView mBarNavigationIv;
    private ImageView mCollectionIv;
    private ImageView mQueryIv;
    private ImageView mVicinityIv;
    private TextView mHeaderTv;
    private View mHeaderLayout;
    private MainAdapter mMainAdapter;
    /**
     * Pages are held in index order: 0 collection, 1 query, 2 vicinity. The icon handlers and
     * onPageSelected rely on these indices.
     */
    private List<Fragment> mFragmentList = new ArrayList<>(3);
    /**
     * Milliseconds allowed between two back presses for the second press to exit.
     */
    private long mWaitTime = 2000;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast, since the current time minus 0 far exceeds 2000.
     */
    private long mTouchTime = 0;
    private WeatherSearchQuery mWeatherSearchQuery;//检索参数为城市和天气类型，实时天气为1、天气预报为2
    /**
     * A new query and a new search object are built on every searchliveweather call.
     */
    private WeatherSearch mWeathersearch;//天气查询

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        setContentView(R.layout.activity_main);
        mMainDrawerLayout = findView(R.id.main_dl);
        mMainViewPager = findView(R.id.main_vp);
        mMainNavigationView = findView(R.id.main_ng);
        // The header is inflated in code, so its text view is looked up on mHeaderLayout rather
        // than through the activity.
        mHeaderLayout = mMainNavigationView.inflateHeaderView(R.layout.navigation_drawer_header);
        mBarNavigationIv = findView(R.id.bar_navigation_iv);
        mCollectionIv = findView(R.id.bar_collection_iv);
        mQueryIv = findView(R.id.bar_query_iv);
        mVicinityIv = findView(R.id.bar_vicinity_iv);
        mHeaderTv = mHeaderLayout.findViewById(R.id.navigation_header_tv);

        mFragmentList.add(new CollectionFragment());
        mFragmentList.add(new QueryFragment());
        mFragmentList.add(new VicinityFragment());

        mMainAdapter = new MainAdapter(getSupportFragmentManager(), mFragmentList);

        mMainViewPager.setAdapter(mMainAdapter);
        // With three pages, a limit of at least 2 keeps every fragment created whichever page is
        // showing.
        mMainViewPager.setOffscreenPageLimit(3);
        mMainNavigationView.setNavigationItemSelectedListener(new mainNavigationViewItemSelectedListener());

        mBarNavigationIv.setOnClickListener(this);
        mMainViewPager.addOnPageChangeListener(this);
        mCollectionIv.setSelected(true);
        // The app opens on the query page, index 1.
        mMainViewPager.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only the drawer icon registers this listener; the other bar icons use the public
            // handlers below.
            case R.id.bar_navigation_iv:
                mMainDrawerLayout.openDrawer(mMainNavigationView);
                break;

            default:
                break;
        }
    }

    /**
     * Sets the same icon selection that onPageSelected applies for page 0, so a tap and a swipe
     * end in the same state.
     */
    public void collectionivListener(View view) {
        mMainViewPager.setCurrentItem(0);
        mCollectionIv.setSelected(true);
        mQueryIv.setSelected(false);
        mVicinityIv.setSelected(false);
    }

    public void queryivListener(View view) {
        mMainViewPager.setCurrentItem(1);
        mCollectionIv.setSelected(false);
        mQueryIv.setSelected(true);
        mVicinityIv.setSelected(false);
    }

    public void vicinityivListener(View view) {
        mMainViewPager.setCurrentItem(2);
        mCollectionIv.setSelected(false);
        mQueryIv.setSelected(false);
        mVicinityIv.setSelected(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one icon is selected for each valid page index; any other index leaves the icons
        // unchanged.
        switch (position) {
            case 0:
                mCollectionIv.setSelected(true);
                mQueryIv.setSelected(false);
                mVicinityIv.setSelected(false);
                break;

            case 1:
                mCollectionIv.setSelected(false);
                mQueryIv.setSelected(true);
                mVicinityIv.setSelected(false);
                break;

            case 2:
                mCollectionIv.setSelected(false);
                mQueryIv.setSelected(false);
                mVicinityIv.setSelected(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 点击两次退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open drawer takes the first press. Otherwise a press at t=10000 shows the toast, a press
        // at 11500 (gap 1500 < 2000) exits, and a press at 12500 (gap 2500) shows the toast again
        // and resets mTouchTime.
        if (KeyEvent.ACTION_DOWN == event.getAction()
                && KeyEvent.KEYCODE_BACK == keyCode) {
            if (mMainDrawerLayout.isDrawerOpen(GravityCompat.START)){
                mMainDrawerLayout.closeDrawer(GravityCompat.START);
            } else {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - mTouchTime) >= mWaitTime) {
                    ToastUtil.showShort(this, getText(R.string.toast_exit_str));
                    mTouchTime = currentTime;
                } else {
                    ActivityCollector.finishAll();
                }
            }
            // Back is consumed in both branches, so the default finish never runs here; other keys
            // fall through to super.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng share callbacks depend on this activity result being forwarded.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 实时天气查询回调接口
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int rCode) {
        // A non-success code or an empty result leaves the header text unchanged. Otherwise a
        // temperature of "25", weather "Sunny" and city "Xiamen" give "25℃ Sunny Xiamen".
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                LocalWeatherLive weatherLive = weatherLiveResult.getLiveResult();
                mHeaderTv.setText(weatherLive.getTemperature() + "℃" + " " + weatherLive.getWeather() + " " + weatherLive.getCity());
            }
        }
    }

    /**
     * 天气预报查询回调接口
     */
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }

    /**
     * 根据地址名称获取天气
     */
    public void searchliveweather(String address) {
        // When the weather preference is off, no query is made and the header keeps its current
        // text. When it is on, the live result arrives later in onWeatherLiveSearched on this
        // activity.
        if (SharedPreferenceUtil.getInstance().getWeather()){
            mWeatherSearchQuery = new WeatherSearchQuery(address, WeatherSearchQuery.WEATHER_TYPE_LIVE);
            mWeathersearch = new WeatherSearch(this);
            mWeathersearch.setOnWeatherSearchListener(this);
            mWeathersearch.setQuery(mWeatherSearchQuery);
            mWeathersearch.searchWeatherAsyn(); //异步搜索
        }
    }

    /**
     * 侧滑选项监听
     */
    private class mainNavigationViewItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener{

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
            switch (menuItem.getItemId()){
                // Settings and share close the drawer, while feedback and about leave it open.
                // Returning true for every item marks it as selected.
                case R.id.setting_item:
                    Intent mainIntent = new Intent(MainActivity.this,SettingActivity.class);
                    startActivity(mainIntent);
                    mMainDrawerLayout.closeDrawer(GravityCompat.START);
                    break;

                case R.id.shared_item:
                    ShareHelper shareHelper = new ShareHelper(MainActivity.this);
                    shareHelper.setContent(getString(R.string.app_name), getString(R.string.share_introduce_str), getString(R.string.share_uri_str));
                    shareHelper.handleShare();
                    mMainDrawerLayout.closeDrawer(GravityCompat.START);
                    break;

                case R.id.feedback_item:
                    // Opens the URI from the feedback string resource with ACTION_VIEW, so
                    // whatever app handles that URI shows it.
                    Uri uri = Uri.parse(getString(R.string.feedback_uri_str));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);//Android提供的Intent名称
                    intent.setData(uri);
                    startActivity(intent);
                    break;

                case R.id.about_item:
                    Intent aboutIntent = new Intent(MainActivity.this,AboutActivity.class);
                    startActivity(aboutIntent);
                    break;

                default:

                    break;
            }
            return true;
        }
    }
}
