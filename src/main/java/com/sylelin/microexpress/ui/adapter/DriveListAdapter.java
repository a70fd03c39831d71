/*
 * Lists the steps of a driving route on a detail screen, framed by a start row and an end row. The
 * constructor wraps the given DriveStep list between two empty DriveStep placeholders. getView
 * draws the placeholders by position and every other row with an action icon from
 * AMapUtil.getDriveActionID and the step's instruction text.
 */
package com.sylelin.microexpress.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.route.DriveStep;
import com.sylelin.microexpress.R;
import com.sylelin.microexpress.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

public class DriveListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Placeholders sit at index 0 and size minus 1; for example, 3 steps give 5 rows with
	 * placeholders at 0 and 4.
	 */
	private List<DriveStep> mItemList = new ArrayList<DriveStep>();

	public DriveListAdapter(Context context, List<DriveStep> driveStepList) {
		this.mContext = context;
		// The placeholder steps are never read for content, since getView returns before using
		// item for the first and last positions.
		mItemList.add(new DriveStep());
		for (DriveStep driveStep : driveStepList) {
			mItemList.add(driveStep);
		}
		mItemList.add(new DriveStep());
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.route_detail_item,
					null);
			holder.iconIv = (ImageView) convertView
					.findViewById(R.id.route_detail_item_icon_iv);
			holder.itemNameTv = (TextView) convertView
					.findViewById(R.id.route_detail_item_name_tv);
			holder.iconUpIv = (ImageView) convertView
					.findViewById(R.id.route_detail_item_icon_up_iv);
			holder.iconDownIv = (ImageView) convertView
					.findViewById(R.id.route_detail_item_icon_down_iv);
			holder.splitLineIv = (ImageView) convertView
					.findViewById(R.id.route_detail_item_split_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DriveStep item = mItemList.get(position);
		// Each of the three cases sets the icon, the text and all three connector and split-line
		// visibilities, so a recycled view keeps nothing from its previous row.
		if (position == 0) {
			holder.iconIv.setImageResource(R.drawable.dir_start);
			holder.itemNameTv.setText(mContext.getString(R.string.start_str));
			// The start row hides the connector above its icon and the split line; the end row
			// hides the connector below.
			holder.iconUpIv.setVisibility(View.GONE);
			holder.iconDownIv.setVisibility(View.VISIBLE);
			holder.splitLineIv.setVisibility(View.GONE);
			return convertView;
		} else if (position == mItemList.size() - 1) {
			holder.iconIv.setImageResource(R.drawable.dir_end);
			holder.itemNameTv.setText(mContext.getString(R.string.end_str));
			holder.iconUpIv.setVisibility(View.VISIBLE);
			holder.iconDownIv.setVisibility(View.GONE);
			holder.splitLineIv.setVisibility(View.VISIBLE);
			return convertView;
		}

		// Maps the step's action string to a drawable resource used as the row icon.
		int actionId = AMapUtil.getDriveActionID(item.getAction());

		holder.iconIv.setImageResource(actionId);
		holder.itemNameTv.setText(item.getInstruction());
		holder.iconUpIv.setVisibility(View.VISIBLE);
		holder.iconDownIv.setVisibility(View.VISIBLE);
		holder.splitLineIv.setVisibility(View.VISIBLE);
		return convertView;
	}

	private class ViewHolder {
		TextView itemNameTv;
		ImageView iconIv, iconUpIv, iconDownIv, splitLineIv;
	}

}
