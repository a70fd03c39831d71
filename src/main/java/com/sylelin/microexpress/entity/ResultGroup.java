/*
 * Pairs a group name with its list of ResultChild rows. The setter keeps the list reference it is
 * given, so later changes to that list show here.
 */
package com.sylelin.microexpress.entity;

import java.util.List;

public class ResultGroup {
    private String mGroupName;
    private List<ResultChild> mChildList;

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }

    public List<ResultChild> getChildList() {
        return mChildList;
    }

    public void setChildList(List<ResultChild> mChildList) {
        this.mChildList = mChildList;
    }

}
