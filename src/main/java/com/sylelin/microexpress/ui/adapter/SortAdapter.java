/*
 * Lists express companies in a ListView and shows a letter header above the first entry of each
 * letter group. A row's section is the char code of the first character of its sort letters. A
 * header is shown only when the row is the first position in the list with that letter, so the
 * list is expected to arrive grouped by letter. getSections returns null.
 */
package com.sylelin.microexpress.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.entity.Express;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Replaced by updateListView; getView and both section methods read it by position.
     */
    private List<Express> mExpressList = null;
    private Context mContext;

    public SortAdapter(Context context, List<Express> lists) {
        super();
        this.mContext = context;
        this.mExpressList = lists;
    }

    public void updateListView(List<Express> list){
        this.mExpressList = list;
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Express express = mExpressList.get(position);
        ViewHolder viewHolder;
        View view;

        // 给Item设置一个标签
        if(convertView == null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.express_list_item,null);
            viewHolder.catalogTv = (TextView) view.findViewById(R.id.express_catalog_tv);
            viewHolder.nameTv = (TextView) view.findViewById(R.id.express_name_tv);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // For sort letters A, A, B: row 1 gives section 65, and the first row starting with A is
        // 0, so its header is hidden. Row 2 gives 66 and is the first B, so it shows "B".
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置,则认为是第一次出现
        if(position == getPositionForSection(section)){
            viewHolder.catalogTv.setVisibility(View.VISIBLE);
            viewHolder.catalogTv.setText(express.getSortLetters());
        }else{
            viewHolder.catalogTv.setVisibility(View.GONE);
        }
        viewHolder.nameTv.setText(this.mExpressList.get(position).getExpressName());

        return view;

    }

    static final class ViewHolder {
        TextView catalogTv;
        TextView nameTv;
    }

    // 根据ListView的当前位置获取分类的首字母的Char ASCLL值
    @Override
    public int getSectionForPosition(int position) {
        // Empty sort letters throw StringIndexOutOfBoundsException here.
        return mExpressList.get(position).getSortLetters().charAt(0);
    }

    // 根据分类的首字母的Char ASCLL值获取其第一次出现该首字母的位置
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the top on every row drawn and returns the first matching position, or -1
        // when no entry matches.
        for (int i = 0; i < getCount(); i++){
            String sortStr = mExpressList.get(i).getSortLetters();
            char firstLetter = sortStr.toUpperCase().charAt(0);
            if(firstLetter == sectionIndex){
                return i;
            }
        }
        return -1;
    }


    // 提取英文的首字母，非英文字母用#代替
    private String getAlpha(String str){
        String sortStr = str.trim().substring(0,1).toUpperCase();
        if(sortStr.matches("[A-Z]")){
            return sortStr;
        }else{
            return "#";
        }
    }


    @Override
    public Object[] getSections() {
        return null;
    }
}
