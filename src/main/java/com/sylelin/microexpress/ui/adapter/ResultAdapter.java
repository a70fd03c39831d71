/*
 * Feeds an ExpandableListView with result groups, each group holding a list of child entries. A
 * group header shows an icon, one for the first group and another for all later groups, and the
 * group name. A child row shows only its state text. Both row kinds reuse recycled views through a
 * holder kept in the view's tag.
 */
package com.sylelin.microexpress.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.entity.ResultChild;
import com.sylelin.microexpress.entity.ResultGroup;

import java.util.List;

public class ResultAdapter extends BaseExpandableListAdapter {
    private List<ResultGroup> mGroupList;
    private LayoutInflater mInflater = null;

    public ResultAdapter(Context context, List<ResultGroup> groupList) {
        mGroupList = groupList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children, so the list never asks for child
        // rows under it.
        if(mGroupList.get(groupPosition).getChildList() == null) return 0;
        return mGroupList.get(groupPosition).getChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroupList.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are simply positions, and hasStableIds returns false, so ids are not matched across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // A new row is inflated only when no recycled view is passed in; otherwise the holder
        // stored in the tag gives back its child views without another lookup.
        if(convertView == null){
            holder = new GroupViewHolder();
            convertView = mInflater.inflate(R.layout.result_group_item,null);
            holder.gruopIv = (ImageView) convertView.findViewById(R.id.result_group_iv);
            holder.groupTv = (TextView) convertView.findViewById(R.id.result_group_tv);
            convertView.setTag(holder);
        }else{
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The icon is set on every call, because a recycled header may have shown another group:
        // group 0 gets the recent icon and every other group the before icon.
        if(groupPosition == 0){
            holder.gruopIv.setImageResource(R.drawable.iv_result_recent);
        }else{
            holder.gruopIv.setImageResource(R.drawable.iv_result_before);
        }

        holder.groupTv.setText(mGroupList.get(groupPosition).getGroupName());
        convertView.setClickable(true);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ResultChild resultChild = (ResultChild) getChild(groupPosition,childPosition);

        final ChildViewHolder holder;
        if(convertView == null){
            holder = new ChildViewHolder();
            convertView = mInflater.inflate(R.layout.result_child_item,null);
            holder.childTv = (TextView) convertView.findViewById(R.id.result_child_tv);
            convertView.setTag(holder);
        }else{
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.childTv.setText(resultChild.getChildState());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false makes the list treat every child row as not selectable.
        return false;
    }

    private class GroupViewHolder{
        ImageView gruopIv;
        TextView groupTv;
    }

    private class ChildViewHolder{
        public TextView childTv;
    }
}
