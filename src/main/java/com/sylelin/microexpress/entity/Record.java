/*
 * Holds one saved query: courier name, number and code, its state, the latest accepted station and
 * time, a remark and a recycle marker. Every field is a String that starts null, and the setters
 * store values without checks, so callers must compare text rather than booleans or numbers.
 */
package com.sylelin.microexpress.entity;

public class Record {
    private String mExpressName;
    private String mExpressNumber;
    private String mExpressCode;
    private String mExpressState;
    private String mAcceptStation;
    private String mAcceptTime;
    private String mRemark;
    /**
     * mIsRecycle is text, not a boolean, so its meaning rests entirely on the values the callers
     * store and compare.
     */
    private String mIsRecycle;

    public void setExpressName(String express_name) {
        mExpressName = express_name;
    }

    public String getExpressName() {
        return mExpressName;
    }

    public void setExpressNumber(String express_number) {
        mExpressNumber = express_number;
    }

    public String getExpressNumber() {
        return mExpressNumber;
    }

    public void setExpressCode(String express_code) {
        mExpressCode = express_code;
    }

    public String getExpressCode() {
        return mExpressCode;
    }

    public void setExpressState(String express_state) {
        mExpressState = express_state;
    }

    public String getExpressState() {
        return mExpressState;
    }

    public void setAcceptStation(String accept_station) {
        mAcceptStation = accept_station;
    }

    public String getAcceptStation() {
        return mAcceptStation;
    }

    public void setAcceptTime(String accept_time) {
        mAcceptTime = accept_time;
    }

    public String getAcceptTime() {
        return mAcceptTime;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setIsRecycle(String is_recycle) {
        mIsRecycle = is_recycle;
    }

    public String getIsRecycle() {
        return mIsRecycle;
    }

}
