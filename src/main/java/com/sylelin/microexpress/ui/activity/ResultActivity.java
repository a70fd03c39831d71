/*
 * Displays the tracking result for one express number: the company name and number, a state icon
 * and text, an editable remark, and the trace list in an expandable list with every group
 * expanded. All data arrive in intent extras. When no company name is supplied,
 * ResultPresenterImpl looks it up from the number. Remark edits go through a dialog to the
 * presenter, which replies through showSuccess or showError. Every RecordsFragment in
 * CollectionFragment.fragmentList is told to reload when the screen opens with IsAddOrUpdate set
 * and after each successful remark update. Leaving by the back key or the header button returns
 * RESULT_OK with "isEdit".
 */
package com.sylelin.microexpress.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.entity.TrackTraces;
import com.sylelin.microexpress.presenter.impl.ResultPresenterImpl;
import com.sylelin.microexpress.ui.adapter.ResultAdapter;
import com.sylelin.microexpress.ui.common.BaseActivity;
import com.sylelin.microexpress.ui.fragment.CollectionFragment;
import com.sylelin.microexpress.ui.fragment.RecordsFragment;
import com.sylelin.microexpress.ui.view.ResultView;
import com.sylelin.microexpress.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 解析结果
 */
public class ResultActivity extends BaseActivity implements View.OnClickListener, ResultView {
    private ImageButton mBackBtn;
    private TextView mTitleTv;
    private ImageView mStateIv;
    private TextView mStateTv;
    private TextView mCompNumTv;
    private TextView mRemarkTv;
    private ExpandableListView mResultExpressExpLv;
    private ResultAdapter mResultAdapter;
    private ResultPresenterImpl mResultPresenter;
    //备注输入框
    private EditText mRemarkEt;
    //物流跟踪信息
    private ArrayList<TrackTraces> mResultList;
    //备注对话框
    private AlertDialog mRemarkDialog;
    //是否编辑备注
    private boolean isEdit;
    //是否新增或修改解析结果，用于通知收藏界面更新数据
    private Boolean mIsAddOrUpdate;
    //快递状态
    private String mState;
    //快递名称
    private String mExpressName;
    //快递单号
    private String mExpressNumber;
    //备注
    private String mRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        Bundle mBundle = getIntent().getExtras();
        mExpressName = mBundle.getString("ExpressName");
        mExpressNumber = mBundle.getString("ExpressNumber");
        mState = mBundle.getString("State");
        // getBoolean yields false when the extra is missing, so no list refresh happens in that
        // case.
        mIsAddOrUpdate = mBundle.getBoolean("IsAddOrUpdate");
        mRemark = mBundle.getString("Remark");
        mResultList = mBundle.getParcelableArrayList("TrackTraces");
        mResultPresenter = new ResultPresenterImpl(this);
        // The company name is looked up from the number only when the caller did not pass one.
        if (mExpressName == null) {
            mExpressName = mResultPresenter.getExpressName(mExpressNumber, this);
        }

        initViews();
        if (mIsAddOrUpdate) {
            // Tells each collection list to reload, since this result was newly saved or changed.
            for (RecordsFragment fragment : CollectionFragment.fragmentList) {
                fragment.updateData();
            }

        }
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        mBackBtn = findView(R.id.header_back_btn);
        mTitleTv = findView(R.id.header_title_tv);
        mStateIv = findView(R.id.result_express_state_iv);
        mStateTv = findView(R.id.result_express_state_tv);
        mCompNumTv = findView(R.id.result_express_comp_num_tv);
        mRemarkTv = findView(R.id.result_express_remark_tv);
        mResultExpressExpLv = findView(R.id.result_express_expLv);

        mTitleTv.setText(getText(R.string.result_title_tv_str));
        mCompNumTv.setText(mExpressName + "：" + mExpressNumber);
        mBackBtn.setOnClickListener(this);
        mRemarkTv.setOnClickListener(this);

        showState();
        showRemark();
        // The presenter reshapes the received trace list into the data the adapter expects.
        mResultAdapter = new ResultAdapter(this, mResultPresenter.getResultListData(mResultList));
        mResultExpressExpLv.setAdapter(mResultAdapter);
        //使默认箭头不显示
        mResultExpressExpLv.setGroupIndicator(null);
        // Before any expansion, the list's count equals its number of groups, so the loop expands
        // each group once.
        int count = mResultExpressExpLv.getCount();
        for (int x = 0; x < count; x++) {
            mResultExpressExpLv.expandGroup(x);
        }
    }

    /**
     * 返标志
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on ACTION_DOWN returns the result and finishes; other keys keep their usual handling.
        if (KeyEvent.ACTION_DOWN == event.getAction()
                && KeyEvent.KEYCODE_BACK == keyCode) {
            // This calls the class's own no-argument setResult, which sets RESULT_OK with "isEdit"
            // and finishes.
            setResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_btn:
                setResult();
                break;

            case R.id.result_express_remark_tv://备注
                showRemarkDialog();
                break;

            // The dialog's views register this activity as their listener, so their ids are
            // handled here next to the header's.
            case R.id.remark_express_clear_iv:
                mRemarkEt.setText(null);
                break;

            case R.id.remark_cancle_tv:
                mRemarkDialog.dismiss();
                break;

            case R.id.remark_confirm_tv:
                // The trimmed remark is stored at once, but the label is redrawn only in
                // showSuccess after the presenter reports success.
                mRemark = mRemarkEt.getText().toString().trim();
                mResultPresenter.updateExpressRemark(mExpressNumber, mRemark, this);
                mRemarkDialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * 显示快递状态，前期快递状态相关数据
     */
    private void showState() {
        // mState is parsed as an integer: 2 uses the route image and string, 3 the sign ones and 4
        // the error ones. Any other value leaves the icon and text as laid out.
        switch (Integer.parseInt(mState)) {
            case 2:
                mStateIv.setImageResource(R.drawable.iv_route);
                mStateTv.setText(getText(R.string.result_state_route_str));
                break;

            case 3:
                mStateIv.setImageResource(R.drawable.iv_sign);
                mStateTv.setText(getText(R.string.result_state_sign_str));
                break;

            case 4:
                mStateIv.setImageResource(R.drawable.iv_error);
                mStateTv.setText(getText(R.string.result_state_error_str));
                break;

            default:
                break;
        }
    }

    /**
     * 显示备注
     */
    private void showRemark() {
        // A null or empty remark shows the no-remark label. A remark "gift" shows the remark
        // prefix string followed by "gift".
        if (mRemark != null && mRemark.length() > 0) {
            mRemarkTv.setText(getText(R.string.result_remark_str) + mRemark);
        } else {
            mRemarkTv.setText(getText(R.string.result_no_remark_str));
        }
    }

    /**
     * 显示备注对话框
     */
    private void showRemarkDialog() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // A fresh dialog view is built on each open and replaces mRemarkEt and mRemarkDialog, so
        // the click cases above act on the latest dialog.
        View layout = layoutInflater.inflate(R.layout.dialog_remark, (ViewGroup) findViewById(R.id.remark_root_RLayout));
        mRemarkEt = layout.findViewById(R.id.remark_express_et);
        ImageView remarkClearIv = layout.findViewById(R.id.remark_express_clear_iv);
        TextView remarkCancleTv = layout.findViewById(R.id.remark_cancle_tv);
        TextView remarkConfirmTv = layout.findViewById(R.id.remark_confirm_tv);
        mRemarkDialog = new AlertDialog.Builder(this).setView(layout).create();
        mRemarkDialog.show();

        mRemarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the remark field has text.
                if (mRemarkEt.length() > 0) {
                    remarkClearIv.setVisibility(View.VISIBLE);
                } else {
                    remarkClearIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        remarkClearIv.setOnClickListener(this);
        remarkCancleTv.setOnClickListener(this);
        remarkConfirmTv.setOnClickListener(this);
    }

    /**
     * 设置返回信息
     */
    private void setResult() {
        // "isEdit" is false unless a remark update succeeded on this screen.
        Intent intent = new Intent();
        intent.putExtra("isEdit", isEdit);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 更新快递备注，成功
     */
    @Override
    public void showSuccess(String remark) {
        // Collection lists reload so they show the new remark; then the flag and the label are
        // updated and the presenter's message is shown.
        for (RecordsFragment fragment : CollectionFragment.fragmentList) {
            fragment.updateData();
        }

        isEdit = true;
        showRemark();
        ToastUtil.showShort(this, remark);
    }

    /**
     * 更新快递备注，失败
     */
    @Override
    public void showError(String error) {
        ToastUtil.showShort(this, error);
    }
}
