/*
 * Builds and searches the list of courier companies shown with an alphabetical index. filledData
 * reads paired name and code string arrays from resources, either a hot subset kept in resource
 * order or the full list sorted by PinyinComparator, and tags each entry with the first letter of
 * its name's pinyin. filterData narrows a list by substring or pinyin prefix, and getSelection
 * turns an index letter into a list position through the adapter's sections.
 */
package com.sylelin.microexpress.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.entity.Express;
import com.sylelin.microexpress.model.ExpressModel;
import com.sylelin.microexpress.presenter.OnExpressListener;
import com.sylelin.microexpress.ui.adapter.SortAdapter;
import com.sylelin.microexpress.utils.CharacterParser;
import com.sylelin.microexpress.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExpressModelImpl implements ExpressModel {
    /**
     * Holds the most recently built list; each public filledData call replaces it.
     */
    private List<Express> mExpressList = null;
    private CharacterParser mCharacterParser = CharacterParser.getInstance();
    private PinyinComparator mPinyinComparator = new PinyinComparator();

    @Override
    public List<Express> filledData(boolean isHot, Context context) {
        // Only the full list is sorted; the hot list keeps the order of its resource arrays.
        if(isHot) {
            String[] name = context.getResources().getStringArray(R.array.hot_express_list_name);
            String[] code = context.getResources().getStringArray(R.array.hot_express_list_code);
            mExpressList = filledData(name,code);
        }
        else {
            String[] name = context.getResources().getStringArray(R.array.express_list_name);
            String[] code = context.getResources().getStringArray(R.array.express_list_code);
            mExpressList = filledData(name,code);
            Collections.sort(mExpressList, mPinyinComparator);
        }
        return mExpressList;
    }

    /**
     * Name and code arrays are paired by index, so code needs at least as many entries as name.
     */
    private List<Express> filledData(String[] name,String[] code) {
        List<Express> mSortList = new ArrayList<>();
        
        for(int i=0; i<name.length; i++){
            Express sortModel = new Express();
            sortModel.setExpressName(name[i]);
            sortModel.setExpressCode(code[i]);

            //汉字转拼音
            String pinyin = mCharacterParser.getSelling(name[i]);
            // Needs getSelling to return at least one character, or substring throws.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            //正则表达式
            if (sortString.matches("[A-Z]")) {
                // E.g. a pinyin starting with "s" gives "S"; one starting with a digit or symbol
                // gives "#", so all such entries share one section.
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    @Override
    public List<Express> filterData(List<Express> filterDataList, String filterStr,
            Context context,OnExpressListener listener) {
        List<Express> filteredList = new ArrayList<>();
        
        if(TextUtils.isEmpty(filterStr)){
            // An empty filter returns the caller's own list, not a copy, so the sort below
            // reorders that list in place.
            filteredList = filterDataList;
        }else{
            filteredList.clear();
            for(Express sortModel : filterDataList){
                String expressName = sortModel.getExpressName();
                // An entry is kept when its name contains the filter or its pinyin starts with it.
                if(expressName.indexOf(filterStr.toString()) != -1 || mCharacterParser.
                        getSelling(expressName).startsWith(filterStr.toString())){
                    filteredList.add(sortModel);
                }
            }
        }

        // The listener is only called when nothing matched; the empty list is still returned after
        // onError.
        if(filteredList.size() == 0){
            listener.onError(context.getString(R.string.text_filter_error));
        }
        else {
            Collections.sort(filteredList, mPinyinComparator);
        }
        return filteredList;
    }
    
    @Override
    public int getSelection(String s, SortAdapter adapter){
        // A string identical to this literal maps to the top of the list.
        if("\u2606" == s){
            return 0;
        }
        else {
            // Otherwise the first position of that section letter is looked up; a found position
            // is shifted by one, e.g. 4 becomes 5, while -1 (no such section) is returned
            // unchanged.
            int position = adapter.getPositionForSection(s.charAt(0));
            if(position != -1){
                position ++;
            }
            return position;
        }
    }

}
