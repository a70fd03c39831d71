/*
 * Shows search results as the same record cards that RecordAdapter uses, but read-only. Each bind
 * fills the state icon and label, "company:number", station, time and an optional remark. The more
 * button is hidden, and the checkbox is never bound, so it stays as the layout defines it. A tap
 * anywhere on a card sends that row's position to the registered listener. There is no edit mode
 * and no selection state.
 */
package com.sylelin.microexpress.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.entity.Record;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.RecordViewHolder> {

    /**
     * Replaced by updateRecycleView; bind reads it by position.
     */
    private List<Record> mRecordsList;
    private Context mContext;

    /**
     * Must be set before any card is tapped, since onClick calls it without a null check.
     */
    private OnItemClickListener onItemClickListener;

    public SearchAdapter(Context context, List<Record> records) {
        super();
        mContext = context;
        mRecordsList = records;
    }

    /**
     * Swaps the list reference and redraws every row.
     */
    public void updateRecycleView(List<Record> records){
        mRecordsList = records;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mRecordsList.size();
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.records_item,parent,false);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        // 点菜单的时候需要用到，就先存起来
        holder.position = position;

        // 获取数据，并设置
        Record record = mRecordsList.get(position);
        String state = record.getExpressState();
        String name = record.getExpressName();
        String num = record.getExpressNumber();
        String detail = record.getAcceptStation();
        String time = record.getAcceptTime();
        String remark = record.getRemark();

        // 设置数据
        showState(holder,state);
        holder.compNumTv.setText(name + ":" + num);
        holder.recordTv.setText(detail);
        holder.timeTv.setText(time);
        // Only an exactly empty remark hides the row; a null remark is not equal to "" and takes
        // the visible branch.
        if("".equals(remark)){
            holder.remarkTv.setVisibility(View.GONE);
        }else{
            holder.remarkTv.setVisibility(View.VISIBLE);
            holder.remarkTv.setText(mContext.getText(R.string.adapter_remark_str)+remark);
        }
    }

    // 针对Item设置点击事件
    public interface OnItemClickListener{

        // 单击事件
        void setOnItemClick(int position);
    }

    // 外界调用
    public void setOnItemListener(OnItemClickListener listener){
        onItemClickListener = listener;
    }



    /**
     * Finds the same views as RecordAdapter's holder, but only the card carries a listener and
     * bind never touches the checkbox.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {

        private CardView itemCv;
        private ImageView stateIv;
        private TextView stateTv;
        private TextView compNumTv;
        private TextView recordTv;
        private TextView remarkTv;
        private TextView timeTv;
        private Button moreBtn;
        private CheckBox editCb;
        // 位置
        private int position;

        public RecordViewHolder(View itemView) {
            super(itemView);
            itemCv = (CardView) itemView.findViewById(R.id.records_item_cv);
            stateIv = (ImageView) itemView.findViewById(R.id.records_item_state_iv);
            stateTv = (TextView) itemView.findViewById(R.id.records_item_state_tv);
            compNumTv = (TextView) itemView.findViewById(R.id.records_item_comp_num_tv);
            recordTv = (TextView) itemView.findViewById(R.id.records_item_record_tv);
            remarkTv = (TextView) itemView.findViewById(R.id.records_item_remark_tv);
            timeTv = (TextView) itemView.findViewById(R.id.records_item_time_tv);
            moreBtn = (Button) itemView.findViewById(R.id.records_item_more_btn);
            editCb = (CheckBox) itemView.findViewById(R.id.records_item_edit_cb);

            // The more button is hidden once, when the holder is created, and stays hidden,
            // because bind never changes it.
            moreBtn.setVisibility(View.GONE);
            itemCv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Sends the position stored at the last bind; only the card has this listener, so the
            // clicked view need not be checked.
            onItemClickListener.setOnItemClick(position);
        }
    }

    private void showState(RecordViewHolder holder,String state){
        // A non-numeric state throws NumberFormatException. Values other than 2, 3 and 4 get the
        // layout's icon and no label, so a recycled holder shows nothing of its earlier record.
        switch (Integer.parseInt(state)) {
            case 2:
                holder.stateIv.setImageResource(R.drawable.iv_route);
                holder.stateTv.setText(mContext.getText(R.string.result_state_route_str));
                break;
            case 3:
                holder.stateIv.setImageResource(R.drawable.iv_sign);
                holder.stateTv.setText(mContext.getText(R.string.result_state_sign_str));
                break;
            case 4:
                holder.stateIv.setImageResource(R.drawable.iv_error);
                holder.stateTv.setText(mContext.getText(R.string.result_state_error_str));
                break;
            default:
                holder.stateIv.setImageResource(R.drawable.iv_route);
                holder.stateTv.setText(null);
                break;
        }
    }

}
