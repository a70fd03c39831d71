package com.sylelin.microexpress.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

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

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
