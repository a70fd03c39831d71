/*
 * Draws the theme's list divider after each visible RecyclerView child: below it in vertical mode,
 * to its right otherwise. getItemOffsets reserves exactly the drawable's intrinsic height or width
 * after every item, so onDraw has room to paint. Both methods do nothing when the theme supplies
 * no divider.
 */
package com.sylelin.microexpress.ui.others;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的分割线，orientation为0（水平）或1（垂直）
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    /**
     * Read once from android.R.attr.listDivider; it may be null, which turns the decoration off.
     */
    private Drawable mDivider;
    /**
     * Any value other than VERTICAL_LIST is treated as horizontal.
     */
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        // A TypedArray must be recycled after use, so the drawable is taken out first.
        a.recycle();
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == VERTICAL_LIST) {
                // The band starts at the child's bottom edge, inside the space reserved by
                // getItemOffsets. For example, a child ending at y=120 with a 2px divider gets the
                // band from 120 to 122, spanning the parent width minus its side padding.
                int top = child.getBottom();
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
