/*
 * Describes one courier entry by display name, code and sort letters. All three are strings that
 * stay null until their setters run, and nothing is checked on set.
 */
package com.sylelin.microexpress.entity;

public class Express {
    private String mExpressName;
    private String mExpressCode;
    private String mSortLetters;

    public void setExpressName(String express_name) {
        mExpressName = express_name;
    }

    public String getExpressName() {
        return mExpressName;
    }

    public void setExpressCode(String express_code) {
        mExpressCode = express_code;
    }

    public String getExpressCode() {
        return mExpressCode;
    }

    public void setSortLetters(String sortLetters) {
        mSortLetters = sortLetters;
    }

    public String getSortLetters() {
        return mSortLetters;
    }

}
