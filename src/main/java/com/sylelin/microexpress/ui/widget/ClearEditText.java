/*
 * An EditText that puts a clear icon in its right compound-drawable slot while it has text, and
 * empties itself when a touch is released over that icon. onTextChanged drives the icon's
 * visibility. onTouchEvent finds the icon by checking that the right slot is filled and that x
 * lies in the right padding band.
 */
package com.sylelin.microexpress.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.sylelin.microexpress.R;

/**
 * 有内容时在末尾显示清除图标的输入框，点击图标清空内容
 */
public class ClearEditText extends EditText {
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Bounds must be set here because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws with the drawable's own bounds.
        mClearDrawable = getResources().getDrawable(R.drawable.iv_clear);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Starts hidden; the first text change shows the icon if there is text.
        setClearIconVisible(false);
    }

    /**
     * The clearing band is from width minus total right padding to width minus plain right
     * padding. For example, with width 400, total right padding 60 and plain padding 10, a release
     * at x between 340 and 390 clears.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 抬起点落在清除图标上时清空
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // setText triggers onTextChanged, which hides the icon again. Returning true skips the
            // base handling of this release.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables as they are and only swaps the right slot.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时也会调用，此时图标尚未加载
        if (mClearDrawable != null) {
            setClearIconVisible(text.length() > 0);
        }
    }
}
