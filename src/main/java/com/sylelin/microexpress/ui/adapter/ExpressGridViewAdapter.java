/*
 * Feeds a grid of Express entries, each cell showing only the entry's name. The adapter keeps the
 * list reference it is given and reads it on every call, reusing cell views through a ViewHolder
 * tag.
 */
package com.sylelin.microexpress.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.entity.Express;

import java.util.List;

public class ExpressGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<Express> mExpressList = null;

	public ExpressGridViewAdapter(Context context, List<Express> expressList) {
		mContext = context;
		// Only the reference is stored; getCount calls size() on it, so the list must not be null.
		mExpressList = expressList;
	}

	@Override
	public int getCount() {
		return mExpressList.size();
	}

	@Override
	public Object getItem(int position) {
		return mExpressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater layoutInflater = LayoutInflater.from(mContext);
			// Inflates with no parent, so the cell gets its layout parameters from the grid when
			// it is added rather than from the layout's root.
			convertView = layoutInflater.inflate(R.layout.hot_express_grid_item,
					null);
			holder.hotExpressNameTv = (TextView) convertView
					.findViewById(R.id.hot_express_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cell text is set on every bind, so a reused cell always shows the name for its
		// current position.
		Express express = mExpressList.get(position);
		holder.hotExpressNameTv.setText(express.getExpressName());
		return convertView;
	}

	class ViewHolder {
		TextView hotExpressNameTv;
	}

}
