/*
 * Shows collected records in a four-tab pager and adds an edit mode that deletes or recovers the
 * checked records. onCreate builds the tab titles, appends four RecordsFragment pages to the
 * static fragmentList and creates the presenter; onCreateView wires up the pager, the tabs and the
 * click listeners. startEdit and cancleEdit switch edit mode by setting isShow on every page's
 * recordAdapter. Delete takes the current page's checked records, asks for confirmation in a
 * dialog and passes them with the page's category to the presenter, which reports back through
 * showSuccess or showError. The back key leaves edit mode instead of leaving the screen.
 */
package com.sylelin.microexpress.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.presenter.impl.CollectionPresenterImpl;
import com.sylelin.microexpress.ui.activity.SearchActivity;
import com.sylelin.microexpress.ui.adapter.CollectionAdapter;
import com.sylelin.microexpress.ui.common.BaseFragment;
import com.sylelin.microexpress.ui.view.CollectionView;
import com.sylelin.microexpress.ui.widget.CustomAlertDialog;
import com.sylelin.microexpress.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends BaseFragment implements CollectionView,View.OnClickListener{
	//ui
	private TabLayout mTopTb;
	private ViewPager mContentVp;
	private ImageButton mEditBtn;
	private RelativeLayout mBottomRLayout;
	private TextView mDeleteTv, mCancelTv;
	private FloatingActionButton mFloatBtn;
	
	private CollectionAdapter mCollectionAdapter;
	
	// 判断 状态 是否处于编辑状态
	private boolean isEditing=false;// 默认不处于编辑状态  
	
	/**
	 * The titles are in the same order as fragmentList, so title i labels page i.
	 */
	private List<String> mStringList = new ArrayList<String>(4);
	/**
	 * Static, so it is shared by every instance. onCreate appends four entries and onDestroy
	 * clears them. The pager's adapter puts restored pages in place of the new ones.
	 */
	public static List<RecordsFragment> fragmentList = new ArrayList<RecordsFragment>(4);
	
	/**
	 * A new dialog is built on each delete tap; the field lets the listener callbacks dismiss the
	 * current one.
	 */
	private CustomAlertDialog mCustomAlertDialog;
	
	/**
	 * Built with this view, so results return through showSuccess or showError.
	 */
	private CollectionPresenterImpl mCollectionPresenter;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mStringList.add(getString(R.string.collection_tab_all_str));
		mStringList.add(getString(R.string.collection_tab_not_sign_str));
		mStringList.add(getString(R.string.collection_tab_sign_str));
		mStringList.add(getString(R.string.collection_tab_recover_str));

		// The pages carry the categories "1" to "4"; the delete branch treats category "4" as the
		// recover tab.
		fragmentList.add(RecordsFragment.newInstance("1"));
		fragmentList.add(RecordsFragment.newInstance("2"));
		fragmentList.add(RecordsFragment.newInstance("3"));
		fragmentList.add(RecordsFragment.newInstance("4"));

		mCollectionPresenter = new CollectionPresenterImpl(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.fragment_collection,container,false);

		initView(view);
		
		// The root view must be focusable in touch mode to receive the key events handled by
		// backListener.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(backListener);

		return view;
	}

	private void initView(View view) {
		mTopTb = (TabLayout) view.findViewById(R.id.collection_top_tab);
		mContentVp = (ViewPager) view.findViewById(R.id.collection_content_vp);
		mEditBtn = (ImageButton) view.findViewById(R.id.collection_edit_btn);
		mBottomRLayout = (RelativeLayout) view.findViewById(R.id.collection_bottom_RLayout);
		mDeleteTv = (TextView) view.findViewById(R.id.collection_bottom_delete_tv);
		mCancelTv = (TextView) view.findViewById(R.id.collection_bottom_cancel_tv);
		mFloatBtn = (FloatingActionButton) view.findViewById(R.id.collection_float_btn);
		
		// The child fragment manager is used because the pages are nested inside this fragment.
		mCollectionAdapter = new CollectionAdapter(getChildFragmentManager(), fragmentList, mStringList);
		mContentVp.setAdapter(mCollectionAdapter);
		// With four pages, a limit of three keeps all of them alive together.
		mContentVp.setOffscreenPageLimit(3);
        mTopTb.setupWithViewPager(mContentVp);
        
        mEditBtn.setOnClickListener(this);
		mFloatBtn.setOnClickListener(this);
		mDeleteTv.setOnClickListener(this);
		mCancelTv.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the shared list so the next instance's onCreate starts from zero entries.
		if (fragmentList != null)
			fragmentList.clear();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.collection_edit_btn:
				startEdit();
				break;

			case R.id.collection_float_btn:
				startActivity(new Intent(getActivity(), SearchActivity.class));
				break;

			case R.id.collection_bottom_delete_tv:
				//当前Fragment展示的items
				final RecordsFragment currentFragment = fragmentList.get(mContentVp.getCurrentItem());
				// 选中的条目
				final List checkeRecordsList = currentFragment.recordAdapter.getCheckedList();
				// 判断当前是否 选中 条目
				if (checkeRecordsList.size() == 0){
					ToastUtil.showShort(getContext(), getText(R.string.records_not_select_str ));
					return;
				}

				// The recover tab uses its own confirmation message; every other tab uses the
				// delete message.
				if ("4".equals(currentFragment.category))
					mCustomAlertDialog = new CustomAlertDialog(getContext(), getString(R.string.records_recover_delete_str));									
				else
					mCustomAlertDialog = new CustomAlertDialog(getContext(), getString(R.string.records_all_delete_str));						
				mCustomAlertDialog.setOnListener(new CustomAlertDialog.OnClickListener() {
					@Override
					public void setOnCancleClick() {
						mCustomAlertDialog.dismiss();
					}

					@Override
					public void setOnConfirmClick() {
						// 恢复或者彻底删除
						mCollectionPresenter.updateOrDeleteRecords(checkeRecordsList,currentFragment.category, getContext());
						mCustomAlertDialog.dismiss();
					}
				}) ;
				mCustomAlertDialog.show();
				
				break;

			case R.id.collection_bottom_cancel_tv:
				cancleEdit();
				break;
		}
	}

	/**监听手机返回按钮*/
	private View.OnKeyListener backListener = new View.OnKeyListener() {  

		@Override  
		public boolean onKey(View v, int keyCode, KeyEvent event) {  
			// Only ACTION_DOWN is handled, so one press acts once and not again on key up.
			if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
				// 当前为编辑模式 取消
				if (isEditing)
				{  	  
					cancleEdit();
					return true;  
				}  
			} 
			// Returning false lets the back key reach normal handling when not editing.
			return false; 
		}  
	};

	@Override
	public void showSuccess(String success) {
		// All pages reload, not only the current one, so every tab shows the new state.
		for (RecordsFragment fragment : fragmentList) {
			fragment.updateData();
		}
		ToastUtil.showShort(getContext(), getText(R.string.toast_delete_success_str));
	}

	@Override
	public void showError(String error) {
		ToastUtil.showShort(getContext(),error);
	}

	public void startEdit() {
		isEditing = true;
		mBottomRLayout.setVisibility(View.VISIBLE);
		mFloatBtn.setVisibility(View.INVISIBLE);    
		mEditBtn.setVisibility(View.GONE);
		// Each page's adapter is switched to show its check controls and redrawn.
		for (RecordsFragment fragment : fragmentList) {
			fragment.recordAdapter.isShow = true;  
			fragment.recordAdapter.notifyDataSetChanged();
		}
	}

	private void cancleEdit(){
		isEditing = false;
		mBottomRLayout.setVisibility(View.GONE);    
		mFloatBtn.setVisibility(View.VISIBLE);
		mEditBtn.setVisibility(View.VISIBLE);
		for (RecordsFragment fragment : fragmentList) {
			fragment.recordAdapter.isShow = false;  
			// The checked items are cleared so the next edit session starts with nothing selected.
			fragment.recordAdapter.clearCheckedList();
			fragment.recordAdapter.notifyDataSetChanged();
		}
	}
}
