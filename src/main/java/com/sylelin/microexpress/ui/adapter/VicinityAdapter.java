/*
 * Lists nearby PoiItem search results in a RecyclerView. Each row shows a number starting at 1
 * with the title, then the snippet as the address, then the distance followed by a unit string
 * from resources. A tap on the row root is reported as an item click. Taps on the go, tel and
 * detail views are reported together with the id of the tapped view, so the listener can tell
 * those three actions apart.
 */
package com.sylelin.microexpress.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.sylelin.microexpress.R;

import java.util.List;

public class VicinityAdapter extends RecyclerView.Adapter<VicinityAdapter.VicinityViewHolder> {

    private List<PoiItem> mPoiItems;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public VicinityAdapter(List<PoiItem> poiItems, Context context) {
        this.mPoiItems = poiItems;
        this.mContext = context;
    }

    public void updateRecycleView(List<PoiItem> poiItems){
        mPoiItems = poiItems;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mPoiItems.size();
    }

    @Override
    public VicinityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View poiView = LayoutInflater.from(mContext).inflate(R.layout.vicinity_poi_item,parent,false);
        return new VicinityViewHolder(poiView);
    }

    @Override
    public void onBindViewHolder(VicinityViewHolder holder, int position) {
        // Stored so the click handlers know which result their row holds.
        holder.position = position;

        PoiItem poiItem = mPoiItems.get(position);
        // Rows are numbered from 1: position 0 shows "1." before the title.
        String num = String.valueOf(position+1);
        String name = poiItem.getTitle();
        String address = poiItem.getSnippet();
        // The distance value is shown as it is, with the unit text from resources appended.
        String distance = String.valueOf(poiItem.getDistance());
        String tel = poiItem.getTel();

        holder.nameTv.setText(num+"."+name);
        holder.adressTv.setText(address);
        holder.distanceTv.setText(distance+mContext.getText(R.string.vicinity_distance_tv_str));
    }

    // 针对Item设置点击事件
    public interface OnItemClickListener{

        // 单击事件
        void setOnItemClick(int position);

        // 菜单事件
        void setOnMenuItemClickListener(int position, int id);

    }

    // 外界调用
    public void setOnItemListener(OnItemClickListener listener){
        onItemClickListener = listener;
    }

    // ViewHolder
    public class VicinityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private RelativeLayout rootRLayout;
        private TextView nameTv;
        private TextView distanceTv;
        private TextView adressTv;
        private TextView goTv;
        private TextView telTv;
        private TextView detailTv;
        private int position;

        public VicinityViewHolder(View itemView) {
            super(itemView);
            rootRLayout = (RelativeLayout) itemView.findViewById(R.id.poi_item_root_RLayout);
            nameTv = (TextView) itemView.findViewById(R.id.poi_item_name_tv);
            distanceTv = (TextView) itemView.findViewById(R.id.poi_item_distance_tv);
            adressTv = (TextView) itemView.findViewById(R.id.poi_item_adress_tv);
            goTv = (TextView) itemView.findViewById(R.id.poi_item_go_tv);
            telTv = (TextView) itemView.findViewById(R.id.poi_item_tel_tv);
            detailTv = (TextView) itemView.findViewById(R.id.poi_item_detail_tv);

            rootRLayout.setOnClickListener(this);
            goTv.setOnClickListener(this);
            telTv.setOnClickListener(this);
            detailTv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the root layout counts as an item click; the other three listened views pass
            // their own id, and the listener must be set before any tap because neither call
            // checks for null.
            if(v.getId() == R.id.poi_item_root_RLayout){
                onItemClickListener.setOnItemClick(position);
            }else{
                onItemClickListener.setOnMenuItemClickListener(position,v.getId());
            }
        }
    }



}
