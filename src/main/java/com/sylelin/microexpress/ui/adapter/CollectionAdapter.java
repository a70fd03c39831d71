/*
 * Feeds a list of RecordsFragment pages and a parallel list of titles to a ViewPager. Both lists
 * are indexed by page position, so the title list must be at least as long as the fragment list,
 * and getCount follows the fragment list.
 */
package com.sylelin.microexpress.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.sylelin.microexpress.ui.fragment.RecordsFragment;

import java.util.List;

/**
 * 收藏界面四个标签页的适配器，第i页的标题是titles的第i项
 */
public class CollectionAdapter extends FragmentPagerAdapter {
    private List<RecordsFragment> mFragmentList;
    private List<String> mTitleList;

    public CollectionAdapter(FragmentManager fm, List<RecordsFragment> fragmentList, List<String> titleList) {
        super(fm);
        mFragmentList = fragmentList;
        mTitleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    /**
     * 恢复的页面会代替列表中新建的页面，故把实际显示的页面写回列表
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentPagerAdapter may return a fragment the FragmentManager restored instead of
        // calling getItem. Writing it back keeps later getItem calls and outside list lookups
        // pointing at the fragment on screen.
        RecordsFragment fragment = (RecordsFragment) super.instantiateItem(container, position);
        mFragmentList.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if titleList is shorter than the fragment list.
        return mTitleList.get(position);
    }
}
