/*
 * Turns an AMap list of BusStep objects into list rows for a route-detail screen. The rows are a
 * start row, one row for each walk, bus line, railway or taxi leg found in each step, and an end
 * row. The constructor flattens the steps into SchemeBusStep entries once. getView then picks an
 * icon, title and station count by position and by the entry's flag, reusing inflated views
 * through a ViewHolder tag. Bus and railway rows get an ArrowClick listener that shows or hides
 * their station names inside the row, keeping the open state on that row view's holder.
 */
package com.sylelin.microexpress.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RailwayStationItem;
import com.sylelin.microexpress.R;
import com.sylelin.microexpress.entity.SchemeBusStep;

import java.util.ArrayList;
import java.util.List;

public class BusListAdapter extends BaseAdapter
{

    private Context mContext;
    /**
     * Flattened rows; index 0 is always the start marker and the last index the end marker, both
     * built with a null BusStep. Example: steps [walk 120 m plus a bus line, walk 0 m plus a
     * railway] give start, walk, bus, railway, end, which is five rows.
     */
    private List<SchemeBusStep> mBusStepList = new ArrayList<SchemeBusStep>();

    public BusListAdapter(Context mContext, List<BusStep> busSteps) {
        this.mContext = mContext;
        // The start marker carries no step data; getView recognises it by position 0, not by its
        // flag.
        SchemeBusStep start = new SchemeBusStep(null);
        start.setStart(true);
        mBusStepList.add(start);
        // One BusStep can yield up to four entries, always in the order walk, bus, railway, taxi;
        // each wraps the same BusStep and differs only in the flag that is set.
        for (BusStep busStep : busSteps) {
            // A walk of zero distance gets no row, so only legs the user actually walks appear.
            if (busStep.getWalk() != null && busStep.getWalk().getDistance() > 0.0f) {
                SchemeBusStep item = new SchemeBusStep(busStep);
                item.setWalk(true);
                mBusStepList.add(item);
            }
            if (busStep.getBusLine() != null) {
                SchemeBusStep item = new SchemeBusStep(busStep);
                item.setBus(true);
                mBusStepList.add(item);
            }
            if (busStep.getRailway() != null) {
                SchemeBusStep item = new SchemeBusStep(busStep);
                item.setRailway(true);
                mBusStepList.add(item);
            }
            if (busStep.getTaxi() != null) {
                SchemeBusStep item = new SchemeBusStep(busStep);
                item.setTaxi(true);
                mBusStepList.add(item);
            }
        }
        // The end marker is recognised in getView by being the last position, so it must be added
        // after all step entries.
        SchemeBusStep end = new SchemeBusStep(null);
        end.setEnd(true);
        mBusStepList.add(end);
    }

    @Override
    public int getCount() {
        return mBusStepList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBusStepList.get(position);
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
            convertView = View.inflate(mContext, R.layout.route_detail_item, null);
            holder.itemRLayout = (RelativeLayout) convertView
                    .findViewById(R.id.route_detail_item_bus_RLayout);
            holder.itemNameTv = (TextView) convertView.findViewById(R.id.route_detail_item_name_tv);
            holder.iconIv = (ImageView) convertView.findViewById(R.id.route_detail_item_icon_iv);
            holder.stationNumTv = (TextView) convertView
                    .findViewById(R.id.route_detail_item_station_num_tv);
            holder.expandIv = (ImageView) convertView
                    .findViewById(R.id.route_detail_item_expand_iv);
            holder.iconUpIv = (ImageView) convertView
                    .findViewById(R.id.route_detail_item_icon_up_iv);
            holder.iconDownIv = (ImageView) convertView
                    .findViewById(R.id.route_detail_item_icon_down_iv);
            holder.spliteLineIv = (ImageView) convertView.findViewById(R.id.route_detail_item_split_line);
            holder.expandContentLLayout = (LinearLayout) convertView
                    .findViewById(R.id.route_detail_item_expand_content_LLayout);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        SchemeBusStep item = mBusStepList.get(position);
        // A recycled row starts collapsed, with no click listener and a split line, whatever row
        // it showed before.
        holder.arrowExpend = false;
        holder.expandIv.setImageResource(R.drawable.iv_down);
        holder.expandContentLLayout.removeAllViews();
        holder.itemRLayout.setOnClickListener(null);
        holder.spliteLineIv.setVisibility(View.VISIBLE);
        // Position tests come first, so the markers never reach the flag tests; with an empty
        // busSteps list the adapter holds just these two rows.
        if (position == 0) {
            holder.iconIv.setImageResource(R.drawable.dir_start);
            holder.itemNameTv.setText(R.string.start_str);
            holder.iconUpIv.setVisibility(View.INVISIBLE);
            holder.iconDownIv.setVisibility(View.VISIBLE);
            // The start row hides the split line above it, which the reset step turns back on for
            // every other row.
            holder.spliteLineIv.setVisibility(View.GONE);
            holder.stationNumTv.setVisibility(View.GONE);
            holder.expandIv.setVisibility(View.GONE);
        } else if (position == mBusStepList.size() - 1) {
            holder.iconIv.setImageResource(R.drawable.dir_end);
            holder.itemNameTv.setText(R.string.end_str);
            holder.iconUpIv.setVisibility(View.VISIBLE);
            holder.iconDownIv.setVisibility(View.INVISIBLE);
            holder.stationNumTv.setVisibility(View.INVISIBLE);
            holder.expandIv.setVisibility(View.INVISIBLE);
        } else if (item.isWalk() && item.getWalk() != null && item.getWalk().getDistance() > 0.0f) {
            holder.iconIv.setImageResource(R.drawable.path_dir13);
            holder.iconUpIv.setVisibility(View.VISIBLE);
            holder.iconDownIv.setVisibility(View.VISIBLE);
            // The distance is cut to whole metres before formatting, so 152.7 m shows as 152.
            holder.itemNameTv.setText(String.format(
                    mContext.getString(R.string.walkt_num_meter_str),
                    ((int) item.getWalk().getDistance()) + ""));
            holder.stationNumTv.setVisibility(View.GONE);
            holder.expandIv.setVisibility(View.GONE);
        } else if (item.isBus() && item.getBusLines().size() > 0) {
            holder.iconIv.setImageResource(R.drawable.path_dir14);
            holder.iconUpIv.setVisibility(View.VISIBLE);
            holder.iconDownIv.setVisibility(View.VISIBLE);
            // The title comes from the first bus line of the step only.
            holder.itemNameTv.setText(item.getBusLines().get(0).getBusLineName());
            holder.stationNumTv.setVisibility(View.VISIBLE);
            // int addition runs before the string concatenation, so a line passing 4 stations
            // shows "5" followed by the station label, counting the arrival stop.
            holder.stationNumTv.setText((item.getBusLines().get(0)).getPassStationNum() + 1
                    + mContext.getString(R.string.bus_station_str));
            holder.expandIv.setVisibility(View.VISIBLE);
            ArrowClick mArrowClick = new ArrowClick(holder, item);
            // The position goes into the clickable layout's tag so ArrowClick can look the entry
            // up again when tapped.
            holder.itemRLayout.setTag(position);
            holder.itemRLayout.setOnClickListener(mArrowClick);
        } else if (item.isRailway() && item.getRailway() != null) {
            holder.iconIv.setImageResource(R.drawable.path_dir16);
            holder.iconUpIv.setVisibility(View.VISIBLE);
            holder.iconDownIv.setVisibility(View.VISIBLE);
            holder.itemNameTv.setText(item.getRailway().getName());
            holder.stationNumTv.setVisibility(View.VISIBLE);
            // Counts via stops plus one, so 3 via stops show as 4.
            holder.stationNumTv.setText(item.getRailway().getViastops().size() + 1
                    + mContext.getString(R.string.bus_station_str));
            holder.expandIv.setVisibility(View.VISIBLE);
            ArrowClick mArrowClick = new ArrowClick(holder, item);
            holder.itemRLayout.setTag(position);
            holder.itemRLayout.setOnClickListener(mArrowClick);
        } else if (item.isTaxi() && item.getTaxi() != null) {
            holder.iconIv.setImageResource(R.drawable.path_dir14);
            holder.iconUpIv.setVisibility(View.VISIBLE);
            holder.iconDownIv.setVisibility(View.VISIBLE);
            holder.itemNameTv.setText(R.string.taxi_to_end_str);
            holder.stationNumTv.setVisibility(View.GONE);
            holder.expandIv.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row and whether that row's station list is open;
     * because it travels with the recycled view, getView clears arrowExpend on every bind.
     */
    private class ViewHolder {
        public RelativeLayout itemRLayout;
        TextView itemNameTv, stationNumTv;
        ImageView iconIv, iconUpIv, iconDownIv, expandIv, spliteLineIv;
        LinearLayout expandContentLLayout;
        boolean arrowExpend = false;// 是否展开，默认false
    }

    /**
     * Click handler for bus and railway rows: tapping toggles the station list inside the row's
     * expand container and flips the arrow icon.
     */
    private class ArrowClick implements View.OnClickListener
    {
        private ViewHolder mHolder;
        private SchemeBusStep mItem;

        public ArrowClick(ViewHolder holder, SchemeBusStep item) {
            mHolder = holder;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // Reads the position stored by getView and re-fetches the entry, replacing the one
            // given to the constructor.
            int pos = Integer.parseInt(String.valueOf(v.getTag()));
            mItem = mBusStepList.get(pos);
            if (mItem.isBus()) {
                // Opening appends the departure stop, each passed stop and the arrival stop in
                // route order, so 3 passed stops give 5 child rows; closing removes them all.
                if (!mHolder.arrowExpend) {
                    mHolder.arrowExpend = true;
                    mHolder.expandIv.setImageResource(R.drawable.iv_up);
                    addBusStation(mItem.getBusLine().getDepartureBusStation());
                    for (BusStationItem station : mItem.getBusLine().getPassStations()) {
                        addBusStation(station);
                    }
                    addBusStation(mItem.getBusLine().getArrivalBusStation());

                } else {
                    mHolder.arrowExpend = false;
                    mHolder.expandIv.setImageResource(R.drawable.iv_down);
                    mHolder.expandContentLLayout.removeAllViews();
                }
            } else if (mItem.isRailway()) {
                if (!mHolder.arrowExpend) {
                    mHolder.arrowExpend = true;
                    mHolder.expandIv.setImageResource(R.drawable.iv_up);
                    addRailwayStation(mItem.getRailway().getDeparturestop());
                    for (RailwayStationItem station : mItem.getRailway().getViastops()) {
                        addRailwayStation(station);
                    }
                    addRailwayStation(mItem.getRailway().getArrivalstop());
                } else {
                    mHolder.arrowExpend = false;
                    mHolder.expandIv.setImageResource(R.drawable.iv_down);
                    mHolder.expandContentLLayout.removeAllViews();
                }
            }
        }

        /**
         * Inflates one child row for a station, sets its name and appends it to this holder's
         * expand container.
         */
        private void addBusStation(BusStationItem busStationItem) {
            LinearLayout mBusStationLayout = (LinearLayout) View.inflate(mContext,
                    R.layout.route_detail_bus_child_item, null);
            TextView mStationTv = (TextView) mBusStationLayout
                    .findViewById(R.id.route_detail_bus_child_item_station_tv);
            mStationTv.setText(busStationItem.getBusStationName());
            mHolder.expandContentLLayout.addView(mBusStationLayout);
        }

        private void addRailwayStation(RailwayStationItem railwayStationItem) {
            LinearLayout mBusStationLayout = (LinearLayout) View.inflate(mContext,
                    R.layout.route_detail_bus_child_item, null);
            TextView mStationTv = (TextView) mBusStationLayout
                    .findViewById(R.id.route_detail_bus_child_item_station_tv);
            // Each railway stop shows its name, a space and its time with a colon inserted.
            mStationTv.setText(railwayStationItem.getName() + " "
                    + getRailwayTime(railwayStationItem.getTime()));
            mHolder.expandContentLLayout.addView(mBusStationLayout);
        }
    }

    /**
     * Inserts a colon after the first two characters, e.g. "0830" becomes "08:30"; input shorter
     * than two characters makes substring throw.
     */
    public static String getRailwayTime(String time) {
        return time.substring(0, 2) + ":" + time.substring(2, time.length());
    }

}
