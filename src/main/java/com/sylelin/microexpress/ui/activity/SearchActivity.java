/*
 * Searches the stored express records as the user types and opens the tracking result for the
 * record picked. All records are loaded once through SearchPresenterImpl in onCreate, and each
 * text change asks the presenter to filter them. The presenter is built with this activity as its
 * SearchView, whose showReclvUpdate, showSuccess, showError and loading methods bring the filtered
 * list and lookup results back to the screen. Tapping a row requests a track lookup, and
 * showSuccess stores the latest trace on the record and opens ResultActivity. If that screen
 * reports an edit, the records are reloaded and the current filter is applied again.
 */
package com.sylelin.microexpress.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.entity.Record;
import com.sylelin.microexpress.entity.TrackResult;
import com.sylelin.microexpress.entity.TrackTraces;
import com.sylelin.microexpress.presenter.impl.SearchPresenterImpl;
import com.sylelin.microexpress.ui.adapter.SearchAdapter;
import com.sylelin.microexpress.ui.common.BaseActivity;
import com.sylelin.microexpress.ui.view.SearchView;
import com.sylelin.microexpress.ui.widget.ClearEditText;
import com.sylelin.microexpress.ui.widget.WheelProgressDialog;
import com.sylelin.microexpress.utils.LogUtil;
import com.sylelin.microexpress.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchView {

    private ImageButton mBackBtn;
    private TextView mTitletv;
    private ClearEditText mClearEt;
    private RecyclerView mSearchReclv;
    private LinearLayoutManager mLinearLayoutManager;
    private SearchAdapter mSearchAdapter;
    private WheelProgressDialog mLoadingDialog;
    /**
     * mAllRecordsList is the full set used as filter input; mFilterRecordsList is what the adapter
     * shows, so row positions index into it.
     */
    private List<Record> mAllRecordsList;
    private List<Record> mFilterRecordsList;
    private SearchPresenterImpl mSearchPresenter;
    /**
     * Remark of the tapped record, kept until showSuccess forwards it to ResultActivity.
     */
    private String mRemark;

    /**
     * Request code for ResultActivity; onActivityResult does not check it and reacts only to the
     * isEdit extra.
     */
    private static final int REQUEST_CODE_VIEW_SEARCH_RESULT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        mSearchPresenter = new SearchPresenterImpl(this);
        // Loaded before initViews, so the first text change already has a list to filter.
        mAllRecordsList = mSearchPresenter.getAllRecordsData(this);

        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mBackBtn = findView(R.id.header_back_btn);
        mTitletv = findView(R.id.header_title_tv);
        mClearEt = findView(R.id.search_filter_et);
        mSearchReclv = findView(R.id.search_Reclv);

        mBackBtn.setOnClickListener(this);
        mTitletv.setText(getText(R.string.search_title_tv_str));

        mLinearLayoutManager = new LinearLayoutManager(this);
        mSearchReclv.setLayoutManager(mLinearLayoutManager);
        mSearchReclv.setHasFixedSize(true);

        // The adapter starts empty, so no rows show until showReclvUpdate supplies a list.
        mSearchAdapter = new SearchAdapter(this, new ArrayList<>());
        mSearchReclv.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int position) {
                // The position indexes mFilterRecordsList, which must be the same list last given
                // to the adapter in showReclvUpdate.
                Record record = mFilterRecordsList.get(position);
                // showSuccess receives only the TrackResult, so the remark is kept here for the
                // result screen.
                mRemark = record.getRemark();
                mSearchPresenter.getTrackResult(record.getExpressCode(), record.getExpressNumber(), SearchActivity.this);
            }
        });

        mClearEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke with the raw text, while onActivityResult trims the
                // text before filtering again.
                mSearchPresenter.filterRecordsData(mAllRecordsList, s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back_btn:
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {
        mLoadingDialog = new WheelProgressDialog(this, getString(R.string.dialog_query_loading_str));
        // Cannot be cancelled, so the screen stays blocked until hideLoading runs.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Null until showLoading has run once.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showReclvUpdate(List<Record> filterList) {
        // Stored before the adapter update so that row clicks and visible rows use the same list.
        mFilterRecordsList = filterList;
        mSearchAdapter.updateRecycleView(mFilterRecordsList);
    }

    @Override
    public void showSuccess(TrackResult trackResult) {
        // A failed lookup, or one with no state or no traces yet, shows a toast and leaves the
        // stored record unchanged.
        if (!trackResult.getSuccess() || trackResult.getState() == null
                || trackResult.getTraces() == null || trackResult.getTraces().isEmpty()) {
            ToastUtil.showShort(this, getText(R.string.toast_express_no_result_str));
            return;
        }

        // The last entry of the traces list supplies the accept time and station saved on the
        // record, e.g. traces [A, B, C] store C's time and station.
        ArrayList<TrackTraces> tracesList = trackResult.getTraces();

        mSearchPresenter.updateExpressRecord(trackResult.getLogisticCode(), trackResult.getState(),
                tracesList.get(tracesList.size() - 1).getAcceptTime(),
                tracesList.get(tracesList.size() - 1).getAcceptStation(), this);

        Intent intent = new Intent(this, ResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ExpressName", null);
        bundle.putString("ExpressNumber", trackResult.getLogisticCode());
        bundle.putString("State", trackResult.getState());
        bundle.putBoolean("IsAddOrUpdate", false);
        bundle.putString("Remark", mRemark);
        bundle.putParcelableArrayList("TrackTraces", tracesList);
        intent.putExtras(bundle);
        // Started for a result so that an edit made in ResultActivity can refresh this list.
        startActivityForResult(intent,REQUEST_CODE_VIEW_SEARCH_RESULT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an explicit isEdit=true reply triggers a reload; returning with no data or with
        // false leaves the list as it is.
        if(data != null && data.getBooleanExtra("isEdit",false)){
            LogUtil.logDForTag("SearchActivity","--->>isEdit:"+data.getBooleanExtra("isEdit",false));
            mAllRecordsList.clear();
            // Reloads from the presenter and applies the current trimmed filter text again, so the
            // visible rows show the edit.
            mAllRecordsList = mSearchPresenter.getAllRecordsData(this);
            mSearchPresenter.filterRecordsData(mAllRecordsList, mClearEt.getText().toString().trim());
        }
    }


    @Override
    public void showError(String msg) {
        // Anchored to the window's decor view, since no specific view is passed in.
        Snackbar.make(getWindow().getDecorView(), msg, Snackbar.LENGTH_SHORT).show();
    }
}
