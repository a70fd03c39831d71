/*
 * Shows tracking records as cards in a RecyclerView, with a state icon and label,
 * "company:number", the latest station, the time and an optional remark. The public isShow flag
 * switches between two modes. In normal mode each card has a more button with a popup menu, and
 * taps, long presses and menu choices go to an OnItemClickListener by position. In edit mode a
 * checkbox replaces that button, and tapping a card toggles it. Checked rows are kept in two
 * parallel lists, one of records and one of their express numbers, and each bind restores a
 * checkbox from the number list.
 */
package com.sylelin.microexpress.ui.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.entity.Record;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {

    /**
     * Replaced as a whole by updateRecycleView; bind and the checkbox callback both index into it
     * by the position stored on each holder.
     */
    private List<Record> mRecordsList;
    /**
     * Only used when the popup menu is built, where it is compared with "4" to decide whether the
     * share entry or the recover entry is dropped.
     */
    private String mCategory;
    private Context mContext;
    /**
     * Records checked in edit mode, kept in step with mCheckNumberlist: an entry is added to both
     * lists or removed from both, keyed by express number.
     */
    private List<Record > mCheckeList;
    /**
     * Express numbers of the checked records; bind reads it to restore each checkbox, and
     * onCheckedChanged reads it to refuse duplicates.
     */
    private List<String > mCheckNumberlist;
    private OnItemClickListener onItemClickListener;

    /**
     * Edit-mode flag, read on every bind and every card tap; changing it does not refresh rows by
     * itself, so cards switch mode only when they are rebound.
     */
    public boolean isShow = false;

    public RecordAdapter(Context context, List<Record> records, String category) {
        super();
        mContext = context;
        mCategory = category;
        mRecordsList = records;
        mCheckeList = new ArrayList<>();
        mCheckNumberlist = new ArrayList<>();
    }

    /**
     * Swaps the list reference and redraws every row; the checked lists are left as they are, so
     * in edit mode a number checked before the swap still shows checked if the new list holds it.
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
        // The tag carries this row's express number for the duplicate and removal checks in
        // onCheckedChanged.
        holder.editCb.setTag(num);


        if(isShow){
            //如果是正在编辑的状态
            holder.editCb.setVisibility(View.VISIBLE);
            holder.moreBtn.setVisibility(View.GONE);
            if(mCheckNumberlist != null){
                // setChecked here fires onCheckedChanged, because the listener was attached in the
                // constructor. Position and tag are already updated above, so the callback acts on
                // this row's record, and its contains guards turn a restore that already matches
                // the lists into a no-op.
                holder.editCb.setChecked(mCheckNumberlist.contains(num));
            }else {
                holder.editCb.setChecked(false);
            }
        }else{
            holder.editCb.setVisibility(View.GONE);
            // When a box that is still checked is reset here, onCheckedChanged fires with false
            // and removes this row's number from both checked lists.
            holder.editCb.setChecked(false);
            holder.moreBtn.setVisibility(View.VISIBLE);
        }
    }

    // 针对Item设置点击事件
    public interface OnItemClickListener{

        // 单击事件
        void setOnItemClick(int position);

        // 长按事件
        boolean setOnItemLongClick(int position);

        // 弹出窗的菜单事件
        void setOnMenuItemClickListener(int position, MenuItem item);
    }

    // 外界调用
    public void setOnItemListener(OnItemClickListener listener){
        onItemClickListener = listener;
    }

    public List<Record> getCheckedList(){
        return mCheckeList;
    }

    public void clearCheckedList(){
        mCheckeList.clear();
        mCheckNumberlist.clear();
    }


    /**
     * Holds one card's views and the adapter position from its last bind, and acts as its own
     * listener for card taps, long presses, the more button and the checkbox.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder
            implements View.OnLongClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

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

            itemCv.setOnClickListener(this);
            itemCv.setOnLongClickListener(this);
            moreBtn.setOnClickListener(this);
            editCb.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.records_item_cv:
                    // Outside edit mode a card tap is passed on as an item click; in edit mode it
                    // flips the checkbox instead, and the selection lists change through
                    // onCheckedChanged.
                    if(!isShow){
                        // 设置了点击事件显示明细
                        if (onItemClickListener != null) {
                            onItemClickListener.setOnItemClick(position);
                        }
                    }else{
                        if(editCb.isChecked()){
                            editCb.setChecked(false);
                        }else{
                            editCb.setChecked(true);
                        }
                    }
                    break;

                case  R.id.records_item_more_btn:
                    // 创建一个弹出窗口
                    PopupMenu popupMenu = new PopupMenu(mContext,moreBtn);
                    // 初始化菜单
                    MenuInflater inflater = popupMenu.getMenuInflater();
                    inflater.inflate(R.menu.pop_menu,popupMenu.getMenu());
                    // 根据不同的状态显示不同的内容
                    if("4".equals(mCategory)){
                        popupMenu.getMenu().removeItem(R.id.pop_share_item);
                    }else{
                        popupMenu.getMenu().removeItem(R.id.pop_recover_item);
                    }

                    // 设置监听器
                    popupMenu.setOnMenuItemClickListener(
                        new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // position is read when the menu item is chosen, so it is the
                                // value stored at this holder's last bind.
                                onItemClickListener.setOnMenuItemClickListener(position,item);
                                return true;
                            }
                    });

                    popupMenu.show();
                    break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // 设置了长按事件显示菜单
            if (onItemClickListener != null) {
                return onItemClickListener.setOnItemLongClick(position);
            }
            // With no listener the long press is still reported as handled, so no click follows
            // it.
            return true;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Looks up the record through the position stored at bind time, which bind sets before
            // it calls setChecked on this holder.
            Record record = mRecordsList.get(position);
            String num = record.getExpressNumber();

            if(isChecked){
                // A number already in the list is not added again, so checking the same number
                // twice still leaves one entry in each list.
                if(!(mCheckNumberlist.contains(editCb.getTag()))){
                    mCheckeList.add(record);
                    mCheckNumberlist.add(num);
                }
            }else{
                if(mCheckNumberlist.contains(editCb.getTag())){
                    // The checked record and its number are both removed by number, so the two lists
                    // stay in step whichever record holding that number was checked.
                    for (Iterator<Record> iterator = mCheckeList.iterator(); iterator.hasNext(); ) {
                        Record next = iterator.next();
                        if(next.getExpressNumber().equals(num)){
                            iterator.remove();
                        }
                    }
                    for (Iterator<String> it = mCheckNumberlist.iterator(); it.hasNext(); ) {
                        String next = it.next();
                        if(next.equals(num)){
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    private void showState(RecordViewHolder holder,String state){
        // A state that is not a decimal integer throws NumberFormatException. Values other than 2,
        // 3 and 4 get the layout's icon and no label, so a recycled card shows nothing of its
        // earlier record.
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
