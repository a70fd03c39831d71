/*
 * Shows the locally saved tracking records for one category and lets the user re-query, delete,
 * restore or share each one. The category string is passed in through newInstance arguments and
 * read in onCreate, which runs before onCreateView, so initView can load the list for it. Tapping
 * an item asks the presenter to re-track it, and the track result updates the stored record and
 * opens ResultActivity with the remark remembered at tap time. After a delete or restore,
 * showSuccess() reloads every fragment in CollectionFragment.fragmentList, and showVoid swaps the
 * list for a per-category empty message.
 */
package com.sylelin.microexpress.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.entity.Record;
import com.sylelin.microexpress.entity.TrackResult;
import com.sylelin.microexpress.entity.TrackTraces;
import com.sylelin.microexpress.presenter.impl.RecordsPresenterImpl;
import com.sylelin.microexpress.ui.activity.ResultActivity;
import com.sylelin.microexpress.ui.adapter.RecordAdapter;
import com.sylelin.microexpress.ui.common.BaseFragment;
import com.sylelin.microexpress.ui.view.RecordsView;
import com.sylelin.microexpress.ui.widget.CustomAlertDialog;
import com.sylelin.microexpress.ui.widget.WheelProgressDialog;
import com.sylelin.microexpress.utils.ShareHelper;
import com.sylelin.microexpress.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Class:RecordsFragment 快递记录Fragment
 */

public class RecordsFragment extends BaseFragment implements RecordsView {

    /**
     * Holds "1" to "4"; showVoid parses it as an integer, and "4" is treated as the recycle bin.
     */
    public String category; // 根据该字段查询快递记录
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecordsReclv; // 快递记录列表
    private TextView mRecordsTv; // 快递记录提示标题
    private WheelProgressDialog mLoadingDialog;
    private CustomAlertDialog mCustomAlertDialog; // 自定义对话框
    private RecordsPresenterImpl mRecordsPresenter; // 快递记录Presenter
    /**
     * Replaced by the presenter's result in initView and updateData, and handed to the adapter
     * each time.
     */
    private List<Record> mRecordsList = new ArrayList<>(); // 快递记录集合
    public RecordAdapter recordAdapter; // 快递记录Adapter对象
    /**
     * Saved when an item is tapped and read later in showSuccess, because the track result has no
     * remark of its own.
     */
    private String mRemark;

    /**
     * 显示快递记录
     *
     * @param category 根据该字段查询快递记录
     * @return 该Fragment
     */
    public static RecordsFragment newInstance(String category) {
        // The category goes into the arguments Bundle so it is available again when the fragment
        // is recreated.
        RecordsFragment fragment = new RecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category", category); // 查询条件
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_records, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView so that initView can already query records.
        mRecordsPresenter = new RecordsPresenterImpl(this);
        Bundle bundle = getArguments();
        // Without arguments, category stays null and is passed to the query that way.
        if (bundle != null) {
            category = bundle.getString("category");
        }

    }

    /**
     * 关联View
     *
     * @param view 需要关联的View
     */
    private void initView(View view) {
        mRecordsTv = (TextView) view.findViewById(R.id.records_tv);
        mRecordsReclv = (RecyclerView) view.findViewById(R.id.records_Reclv);

        // 设置LinearLayoutManager
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecordsReclv.setLayoutManager(mLinearLayoutManager);
        mRecordsReclv.setHasFixedSize(true);

        // The same list instance goes to the adapter, so item positions index both alike.
        mRecordsList = mRecordsPresenter.queryRecordsList(category, getContext());
        recordAdapter = new RecordAdapter(getActivity(), mRecordsList, category);
        mRecordsReclv.setAdapter(recordAdapter);

        // 设置Item的点击事件监听器
        recordAdapter.setOnItemListener(new RecordAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int position) { // Item点击事件
                // The remark is kept because showSuccess(TrackResult) will need it when the
                // asynchronous result arrives.
                Record record = mRecordsList.get(position);
                mRemark = record.getRemark();
                mRecordsPresenter.getTrackResult(record.getExpressCode(), record.getExpressNumber(), getActivity());
            }

            @Override
            public boolean setOnItemLongClick(int position) { // Item长按事件
                // A long press enters edit mode through the parent only if the adapter is not
                // already in that mode; the parent must be a CollectionFragment. Returning true
                // consumes the event.
                if (!recordAdapter.isShow) {
                    CollectionFragment collectionFragment = (CollectionFragment) getParentFragment();
                    collectionFragment.startEdit();
                }
                return true;
            }

            @Override
            public void setOnMenuItemClickListener(int position, MenuItem menuItem) { // PopupMenu点击事件
                final Record record = mRecordsList.get(position);
                switch (menuItem.getItemId()) {
                    case R.id.pop_delete_item:
                        // The recycle-bin category gets its own confirmation text.
                        if ("4".equals(category)) {
                            // 回收站页面删除时使用不同的提示
                            mCustomAlertDialog = new CustomAlertDialog(getContext(), getString(R.string.records_recover_delete_str));
                        } else {
                            mCustomAlertDialog = new CustomAlertDialog(getContext(), getString(R.string.records_all_delete_str));
                        }
                        mCustomAlertDialog.setOnListener(new CustomAlertDialog.OnClickListener() {
                            @Override
                            public void setOnCancleClick() {
                                // 取消点击事件
                                mCustomAlertDialog.dismiss();
                            }

                            @Override
                            public void setOnConfirmClick() {
                                // 确定点击事件
                                mRecordsPresenter.updateOrDeleteRecords(record, getContext());
                                mCustomAlertDialog.dismiss();
                                ToastUtil.showShort(getContext(), getString(R.string.toast_delete_success_str));
                            }
                        });
                        mCustomAlertDialog.show();
                        break;
                    case R.id.pop_recover_item:
                        // Restore runs without confirmation and shows its toast immediately.
                        mRecordsPresenter.updateExpressRecord(record, getContext());
                        ToastUtil.showShort(getContext(), getString(R.string.toast_recover_success_str));
                        break;
                    case R.id.pop_share_item:
                        ShareHelper shareHelper = new ShareHelper(getActivity());
                        // The share text joins the tracking number, the latest station and a
                        // recommendation line, separated by newlines.
                        shareHelper.setContent(
                                getString(R.string.app_name),
                                getString(R.string.records_number_str) + record.getExpressNumber() +
                                        "\n" + getString(R.string.records_new_record_str) +
                                        record.getAcceptStation() + "\n" +
                                        getString(R.string.records_recommend_str)
                                , getString(R.string.share_uri_str));
                        shareHelper.handleShare();
                        break;
                }

            }
        });

    }

    /**
     * 页面更新
     */
    public void updateData() {
        // Checked items are cleared and the list is queried again, then pushed into the adapter.
        recordAdapter.clearCheckedList();
        mRecordsList.clear();
        mRecordsList = mRecordsPresenter.queryRecordsList(category, getContext());
        recordAdapter.updateRecycleView(mRecordsList);
    }

    @Override
    public void showLoading() {
        mLoadingDialog = new WheelProgressDialog(getActivity(), getString(R.string.dialog_query_loading_str));
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Only a null check, so dismiss also runs on a dialog that has already closed.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showVoid(List<Record> recordsList) {
        // With no records the list is hidden and a message chosen by category is shown; a numeric
        // category outside 1 to 4 leaves the text as it was, and a non-numeric one makes parseInt
        // throw.
        if (recordsList.size() == 0) {
            mRecordsReclv.setVisibility(View.GONE);
            mRecordsTv.setVisibility(View.VISIBLE);
            switch (Integer.parseInt(category)) {
                case 1:
                    mRecordsTv.setText(R.string.records_all_no_data_str);
                    break;
                case 2:
                    mRecordsTv.setText(R.string.records_not_sign_no_data_str);
                    break;
                case 3:
                    mRecordsTv.setText(R.string.records_sign_no_data_str);
                    break;
                case 4:
                    mRecordsTv.setText(R.string.records_recover_no_data_str);
                    //Fragment设置Drawable
                    Drawable drawable;
                    // From API 21 the theme-aware getDrawable overload is used; older versions use
                    // the one without a theme.
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        drawable = getContext().getResources().getDrawable(R.drawable.tv_recycle, getContext().getTheme());
                    } else {
                        drawable = getContext().getResources().getDrawable(R.drawable.tv_recycle);
                    }
                    // setCompoundDrawables draws with the bounds already set, so they are set to
                    // the drawable's minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mRecordsTv.setCompoundDrawables(null, drawable, null, null);
                    break;
            }
        } else {
            mRecordsReclv.setVisibility(View.VISIBLE);
            mRecordsTv.setVisibility(View.GONE);
        }

    }

    @Override
    public void showSuccess() {
        // 操作成功后更新页面数据
        for (RecordsFragment recordsFragment : CollectionFragment.fragmentList) {
            recordsFragment.updateData();
        }

    }

    @Override
    public void showSuccess(TrackResult trackResult) {
        // 跟踪成功，更新快递记录，跳转Activity
        if (trackResult.getSuccess() && trackResult.getState() != null && trackResult.getTraces() != null
                && trackResult.getTraces().size() > 0) {
            // 快递路径集合
            ArrayList<TrackTraces> trackTraces = trackResult.getTraces();
            // 更新快递状态信息到本地数据库
            mRecordsPresenter.updateExpressRecord(trackResult.getLogisticCode(), trackResult.getState(),
                    trackTraces.get(trackTraces.size() - 1).getAcceptTime(),
                    trackTraces.get(trackTraces.size() - 1).getAcceptStation(),
                    getActivity());
            // 快递记录无用户备注信息（使用之前的）
            Intent intent = new Intent(getActivity(), ResultActivity.class);
            Bundle bundle = new Bundle();
            // The name is passed as null and IsAddOrUpdate as false, unlike the query page, which
            // passes its save result; the remark is the one saved at tap time.
            bundle.putString("ExpressName", null);
            bundle.putString("ExpressNumber", trackResult.getLogisticCode());
            bundle.putString("State", trackResult.getState());
            bundle.putBoolean("IsAddOrUpdate", false);
            bundle.putString("Remark", mRemark);
            bundle.putParcelableArrayList("TrackTraces", trackTraces);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ToastUtil.showShort(getActivity(), getText(R.string.toast_express_no_result_str));
        }

    }

    @Override
    public void showError(String msg) {
        // Needs the fragment's view to exist, since the Snackbar anchors to it.
        Snackbar.make(getView(), msg, Snackbar.LENGTH_SHORT).show();
    }

}
