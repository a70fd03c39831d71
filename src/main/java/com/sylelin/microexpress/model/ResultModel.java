package com.sylelin.microexpress.model;

import android.content.Context;

import com.sylelin.microexpress.entity.ResultGroup;
import com.sylelin.microexpress.entity.TrackTraces;
import com.sylelin.microexpress.presenter.OnExpressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * getListData and getName return directly. updateRemark finds the record by expressNumber and
 * reports through OnExpressListener.
 */
public interface ResultModel {

    /**
     * 根据物流信息初始化Group Item
     *
     * @param tracesList
     * @return
     */
    List<ResultGroup> getListData(ArrayList<TrackTraces> tracesList);

    /**
     * 更新备注
     *
     * @param expressNumber
     * @param remark
     * @param context
     * @param listener
     */
    void updateRemark(String expressNumber, String remark, Context context, OnExpressListener listener);

    /**
     * 根据物流公司编号得到对应的名字
     *
     * @param expressNumber
     * @param context
     * @return
     */
    String getName(String expressNumber, Context context);
}
