/*
 * Lets the user pick an express company and returns its name and code to the calling activity. A
 * grid of hot companies is inflated as a header above a sorted full list. Both lists come from the
 * presenter's getExpressData, where true selects the hot set and false the full set. Typing in the
 * filter box and touching a side-bar letter are both passed to the presenter, and the list is
 * changed only through showLvUpdate and showLvSelection. A tap on either the grid or the list
 * returns ExpressName and ExpressCode, both trimmed, and finishes.
 */
package com.sylelin.microexpress.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.entity.Express;
import com.sylelin.microexpress.presenter.impl.ExpressPresenterImpl;
import com.sylelin.microexpress.ui.adapter.ExpressGridViewAdapter;
import com.sylelin.microexpress.ui.adapter.SortAdapter;
import com.sylelin.microexpress.ui.common.BaseActivity;
import com.sylelin.microexpress.ui.view.ExpressView;
import com.sylelin.microexpress.ui.widget.ClearEditText;
import com.sylelin.microexpress.ui.widget.SideBar;
import com.sylelin.microexpress.utils.ToastUtil;

import java.util.List;

/**
 * @Description : 选择快递的展示界面
 **/

public class ExpressActivity extends BaseActivity implements View.OnClickListener , ExpressView {

    private ImageButton mBackBtn;
    private TextView mTitletv;
    private ClearEditText mClearEt;
    private SideBar mExpressSidebar;
    private TextView mExpressDialogTv;
    private ListView mSortExpressLv;
    private SortAdapter mSortExpressAdapter;
    /**
     * The full, unfiltered list. Every filter starts from it, while the list adapter may hold a
     * filtered subset.
     */
    private List<Express> mExpressDataList;
    private ExpressPresenterImpl mExpressPresenterImpl;
    private GridView mHotExpressGv;
    private ExpressGridViewAdapter mExpressGridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express);
        mExpressPresenterImpl = new ExpressPresenterImpl(this);
        initViews();

    }

    /**
     * 为各控件绑定数据及设置监听器
     */
    private void initViews() {
        mBackBtn = findView(R.id.header_back_btn);
        mTitletv = findView(R.id.header_title_tv);
        mClearEt = findView(R.id.express_filter_et);
        mExpressSidebar = findView(R.id.express_sidebar);
        mExpressDialogTv = findView(R.id.express_dialog_tv);
        mSortExpressLv = findView(R.id.express_lv);

        mBackBtn.setOnClickListener(this);
        mTitletv.setText(getText(R.string.express_title_tv_str));
        mExpressSidebar.setTextView(mExpressDialogTv);
        //GridView初始化
        View hotheadItem = View.inflate(this, R.layout.hot_express_head_item, null);
        // The grid lives inside the inflated header layout, so it is found through that view
        // rather than through the activity.
        mHotExpressGv = (GridView) hotheadItem.findViewById(R.id.hot_express_gv);
        mExpressGridViewAdapter = new ExpressGridViewAdapter(this, mExpressPresenterImpl.getExpressData(true,this));
        mHotExpressGv.setAdapter(mExpressGridViewAdapter);
        mHotExpressGv.setSelector(new ColorDrawable(Color.TRANSPARENT));//设置了点击后颜色无变化
        // The header is added before setAdapter is called on the list.
        mSortExpressLv.addHeaderView(hotheadItem);

        //侧边栏与ListView初始化
        mExpressDataList = mExpressPresenterImpl.getExpressData(false,this);
        mSortExpressAdapter = new SortAdapter(this, mExpressDataList);
        mSortExpressLv.setAdapter(mSortExpressAdapter);
        mExpressSidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter itself is passed, so the letter lookup works on whatever list the
                // adapter holds at that moment, filtered or not.
                mExpressPresenterImpl.setLvSelection(s, mSortExpressAdapter);
            }
        });

        //ListView Item点击响应
        mSortExpressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //ListView带有一个头部视图，因此position需减1才对应adapter中的对象
                Intent intent = new Intent();
                // Name and code are read from the adapter, so after filtering they belong to the
                // tapped item in the filtered list.
                intent.putExtra("ExpressName",((Express)mSortExpressAdapter.getItem(position - 1)).getExpressName().trim());
                intent.putExtra("ExpressCode",((Express)mSortExpressAdapter.getItem(position - 1)).getExpressCode().trim());
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        //GridView Item点击响应
        mHotExpressGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Grid positions index the hot adapter directly with no offset, since the grid has
                // no header of its own.
                intent.putExtra("ExpressName",((Express)mExpressGridViewAdapter.getItem(position)).getExpressName().trim());
                intent.putExtra("ExpressCode",((Express)mExpressGridViewAdapter.getItem(position)).getExpressCode().trim());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        //根据输入框输入值的改变来过滤搜索
        mClearEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every keystroke against mExpressDataList. The result comes
                // back through showLvUpdate.
                mExpressPresenterImpl.filterExpressData(mExpressDataList, s.toString(),ExpressActivity.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_btn:
                finish();
                break;
        }

    }

    @Override
    public void showLvSelection(int position) {

        // Scrolls the list so the given position is shown; it is called with the position the
        // presenter computed for a side-bar letter.
        mSortExpressLv.setSelection(position);
    }

    @Override
    public void showLvUpdate(List<Express> expressDataList) {
        // The adapter swaps in the filtered list, while mExpressDataList stays the source for the
        // next filter.
        mSortExpressAdapter.updateListView(expressDataList);
    }

    @Override
    public void showError(String error) {
        // Errors are only shown as a toast, and the screen stays open.
        ToastUtil.showShort(this,error);
    }
}
