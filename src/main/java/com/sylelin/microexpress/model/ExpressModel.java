package com.sylelin.microexpress.model;

import android.content.Context;

import com.sylelin.microexpress.entity.Express;
import com.sylelin.microexpress.presenter.OnExpressListener;
import com.sylelin.microexpress.ui.adapter.SortAdapter;

import java.util.List;

/**
 * filledData and getSelection return directly. filterData returns the filtered list and is also
 * given a listener. getSelection gives the position of the first entry whose initial matches s.
 */
public interface ExpressModel {
    /**
     * 为ListView填充数据
     *
     * @param isHot
     * @param context
     * @return
     */
    List<Express> filledData(boolean isHot, Context context);

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param dataList
     * @param filterStr
     * @param context
     * @param listener
     * @return
     */
    List<Express> filterData(List<Express> dataList, String filterStr, Context context, OnExpressListener listener);

    /**
     * 根据输入框输入值的字母序，匹配第一个相同的首字母的位置
     *
     * @param s
     * @param sortAdapter
     * @return
     */
    int getSelection(String s, SortAdapter sortAdapter);

}
