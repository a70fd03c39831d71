/*
 * A ViewPager subclass with only the two standard constructors, so it behaves exactly like
 * ViewPager and can be declared in XML.
 */
package com.sylelin.microexpress.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 主界面的ViewPager，可滑动切换页面
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
