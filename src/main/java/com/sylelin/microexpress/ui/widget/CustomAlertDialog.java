/*
 * An AlertDialog with a custom layout showing a message plus cancel and confirm buttons. The
 * message is stored at construction and applied in onCreate, and button clicks are forwarded to
 * the listener set with setOnListener.
 */
package com.sylelin.microexpress.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.sylelin.microexpress.R;

/**
 * 显示提示信息并带取消、确定按钮的对话框
 */
public class CustomAlertDialog extends AlertDialog implements View.OnClickListener {
    private String mMsg;
    /**
     * May stay null, in which case clicks are ignored.
     */
    private OnClickListener mListener;

    /**
     * Callbacks for the two buttons; this class never dismisses the dialog on click, so
     * implementations must do so if wanted.
     */
    public interface OnClickListener {
        void setOnCancleClick();

        void setOnConfirmClick();
    }

    public CustomAlertDialog(Context context, String msg) {
        super(context);
        mMsg = msg;
    }

    public void setOnListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_alert);
        ((TextView) findViewById(R.id.custom_alert_msg_tv)).setText(mMsg);
        findViewById(R.id.custom_alert_cancle_tv).setOnClickListener(this);
        findViewById(R.id.custom_alert_confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // Any click other than confirm counts as cancel; only the two buttons are registered in
        // onCreate.
        if (v.getId() == R.id.custom_alert_confirm_tv) {
            mListener.setOnConfirmClick();
        } else {
            mListener.setOnCancleClick();
        }
    }
}
