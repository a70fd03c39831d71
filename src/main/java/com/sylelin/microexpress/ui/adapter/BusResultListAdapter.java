/*
 * Shows each BusPath of one BusRouteResult as a row with a title and a description built by
 * AMapUtil, and opens BusRouteDetailActivity for the tapped path. The path list is taken from the
 * result once in the constructor, and rows reuse their views through a ViewHolder tag.
 */
package com.sylelin.microexpress.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.sylelin.microexpress.R;
import com.sylelin.microexpress.ui.activity.BusRouteDetailActivity;
import com.sylelin.microexpress.utils.AMapUtil;

import java.util.List;

public class BusResultListAdapter extends BaseAdapter
{

	private Context mContext;
	private BusRouteResult mBusRouteResult;
	private List<BusPath> mBusPathList;

	public BusResultListAdapter(Context context, BusRouteResult busRouteResult) {
		this.mContext = context;
		mBusRouteResult = busRouteResult;
		// getCount, getItem and getView all read this list, so the result passed in must have a
		// path list.
		mBusPathList = mBusRouteResult.getPaths();
	}

	@Override
	public int getCount() {
		return mBusPathList.size();
	}

	@Override
	public Object getItem(int position) {
		return mBusPathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.result_bus_item, null);
			holder.pathTitle = (TextView) convertView.findViewById(
					R.id.result_bus_path_title_tv);
			holder.pathDes = (TextView) convertView.findViewById(
					R.id.result_bus_path_des_tv);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		BusPath path = mBusPathList.get(position);
		holder.pathTitle.setText(AMapUtil.getBusPathTitle(path));
		holder.pathDes.setText(AMapUtil.getBusPathDes(path));
		// A fresh listener is set on each bind and replaces the one from the view's previous
		// position, so a recycled row opens the path it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    // The intent is built with the application context but started through mContext.
			    Intent busRouteDetailIntent = new Intent(mContext.getApplicationContext(), BusRouteDetailActivity.class);
	            // The detail screen gets the whole BusRouteResult under the key "result" and the
	            // tapped path's index under "position".
	            busRouteDetailIntent.putExtra("result", mBusRouteResult);
	            busRouteDetailIntent.putExtra("position", position);
	            mContext.startActivity(busRouteDetailIntent);
			}
		});
		return convertView;
	}

	private class ViewHolder
	{
		TextView pathTitle, pathDes;
	}

	
}
