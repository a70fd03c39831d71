/*
 * Base for activities: each instance registers with ActivityCollector in onCreate and unregisters
 * in onDestroy, so the collector holds exactly the activities between those calls. Subclasses also
 * get a typed findView.
 */
package com.sylelin.microexpress.ui.common;

import android.os.Bundle;
import android.view.View;

import com.sylelin.microexpress.utils.ActivityCollector;

import hei.permission.PermissionActivity;

/**
 * 所有Activity的基类：登记到ActivityCollector，并提供findView
 */
public class BaseActivity extends PermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * 查找控件，省去强制转换
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // The cast is unchecked, so a wrong type parameter fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) findViewById(id);
    }
}
