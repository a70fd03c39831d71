/*
 * Wraps a single state string, one child row of a ResultGroup.
 */
package com.sylelin.microexpress.entity;

public class ResultChild {
    private String mChildState;

    public String getChildState() {
        return mChildState;
    }

    public void setChildState(String mChildState) {
        this.mChildState = mChildState;
    }

}
