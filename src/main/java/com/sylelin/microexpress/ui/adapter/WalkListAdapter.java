/*
 * Fills a list view with the steps of a walking route, framed by a start row and an end row. The
 * constructor puts one empty WalkStep placeholder before the given steps and one after them, so
 * the count is the number of steps plus two. getView reuses rows through a holder kept in each
 * view's tag. It picks each row's look by position: the first row is the start, the last row is
 * the end, and every row between shows the icon for that step's action and the step's instruction.
 */
package com.sylelin.microexpress.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.route.WalkStep;
import com.sylelin.microexpress.R;
import com.sylelin.microexpress.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

public class WalkListAdapter extends BaseAdapter {

	/**
	 * Position 0 and position size-1 are always placeholders, and the real steps sit at 1 to
	 * size-2.
	 */
	private List<WalkStep> mItemList = new ArrayList<WalkStep>();
	private Context mContext;
	
	public WalkListAdapter(Context context, List<WalkStep> list){
		this.mContext = context;
		// The placeholder's fields are never read, because getView checks the position first. For
		// example, three steps give five items, with the steps at positions 1, 2 and 3.
		mItemList.add(new WalkStep());
		for(WalkStep step : list){
			mItemList.add(step);
		}
		// With an empty input list the size is 2, so only the start row and the end row are shown.
		mItemList.add(new WalkStep());
	}
	
	@Override
	public int getCount() {
		return mItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return mItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position also serves as the id, since the list never changes after it is built.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows are inflated and searched for child views; recycled rows get their holder
		// back from the tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.route_detail_item, null);
			holder.iconIv = (ImageView) convertView.findViewById(R.id.route_detail_item_icon_iv);
			holder.itemNameTv = (TextView) convertView.findViewById(R.id.route_detail_item_name_tv);
			holder.iconUpIv = (ImageView) convertView.findViewById(R.id.route_detail_item_icon_up_iv);
			holder.iconDownIv = (ImageView) convertView.findViewById(R.id.route_detail_item_icon_down_iv);
			holder.splitLineIv = (ImageView) convertView.findViewById(R.id.route_detail_item_split_line);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The step is only used in the middle branch; at either end it is a placeholder.
		WalkStep step = mItemList.get(position);
		// Every branch sets all three visibilities, because a recycled row may have been drawn as
		// any kind of row before.
		if(position==0){
			holder.iconIv.setImageResource(R.drawable.dir_start);
			holder.itemNameTv.setText(mContext.getString(R.string.start_str));
			// The start row has no connector above it, only the one leading down.
			holder.iconUpIv.setVisibility(View.GONE);
			holder.iconDownIv.setVisibility(View.VISIBLE);
			holder.splitLineIv.setVisibility(View.GONE);
		} else if(position==mItemList.size()-1){
			holder.iconIv.setImageResource(R.drawable.dir_end);
			holder.itemNameTv.setText(mContext.getString(R.string.end_str));
			// The end row has no connector below it.
			holder.iconUpIv.setVisibility(View.VISIBLE);
			holder.iconDownIv.setVisibility(View.GONE);
			holder.splitLineIv.setVisibility(View.VISIBLE);
		} else{
			// 其他数据状态处理
			int drivericon = AMapUtil.getDriveActionID(step.getAction());
			holder.iconIv.setImageResource(drivericon);
			holder.itemNameTv.setText(step.getInstruction());

			holder.iconUpIv.setVisibility(View.VISIBLE);
			holder.iconDownIv.setVisibility(View.VISIBLE);
			holder.splitLineIv.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Caches the row's child views so they are looked up once per inflated row.
	 */
	private class ViewHolder{
		ImageView iconIv;
		TextView itemNameTv;
		ImageView iconUpIv;
		ImageView iconDownIv;
		ImageView splitLineIv;
	}
}
