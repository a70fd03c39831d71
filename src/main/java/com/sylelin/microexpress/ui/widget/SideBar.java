/*
 * A vertical index bar that splits its height into equal slots, one per entry of LETTERS, and
 * draws each letter in its slot. Touch y is mapped to a slot; when the slot changes, the listener
 * and the optional TextView are told. On release or cancel the selection clears and the TextView
 * hides. mChoose links the two methods: onTouchEvent sets it and invalidates, and onDraw
 * highlights it.
 */
package com.sylelin.microexpress.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引栏：自上而下为☆、A到Z和#。触摸时回调当前字母，并在setTextView给定的控件中显示它。
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"\u2606", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * -1 means no letter is touched; otherwise it is an index into LETTERS.
     */
    private int mChoose = -1;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division: with 28 letters and height 560, each slot is 20px, and leftover pixels
        // stay empty at the bottom.
        int singleHeight = getHeight() / LETTERS.length;
        // Text is 70% of the slot height, for example 14px for a 20px slot.
        mPaint.setTextSize(singleHeight * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.BLUE : Color.DKGRAY);
            float x = getWidth() / 2f - mPaint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of slot i, so letter i is drawn between i*slot and
            // (i+1)*slot.
            canvas.drawText(LETTERS[i], x, singleHeight * (i + 1), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the exact height rather than the slot size. For example, y=110 on height 560 gives
        // 110/560*28 = 5.5, truncated to 5, the letter E. Indices outside the array are ignored
        // below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != mChoose && index >= 0 && index < LETTERS.length) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Always consumes the event, so the bar keeps receiving the whole gesture after
        // ACTION_DOWN.
        return true;
    }
}
