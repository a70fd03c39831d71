/*
 * Wraps the share library's callback activity so that any exception from its onCreate closes the
 * screen instead of escaping.
 */
package com.sylelin.microexpress.ui.activity;

import android.os.Bundle;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            finish();
        }
    }
}
