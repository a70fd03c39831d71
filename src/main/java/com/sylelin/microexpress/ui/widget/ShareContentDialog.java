/*
 * A dialog listing share platforms. onCreate attaches one click handler to each row in
 * PLATFORM_IDS, and a click passes that row's view id to the listener, which decides what to do.
 */
package com.sylelin.microexpress.ui.widget;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sylelin.microexpress.R;

/**
 * 选择分享平台的对话框，点击某一行时以该行的id回调
 */
public class ShareContentDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Each id must exist in dialog_share_content, or findViewById returns null and onCreate
     * throws. A new platform row needs its id added here.
     */
    private static final int[] PLATFORM_IDS = {R.id.share_content_wechat_LLayout,
            R.id.share_content_qq_LLayout, R.id.share_content_sina_LLayout,
            R.id.share_content_sms_LLayout, R.id.share_content_email_LLayout,
            R.id.share_content_more_LLayout};
    private OnSharePlatformClick mListener;

    public interface OnSharePlatformClick {
        void onPlatformClick(int id);
    }

    public ShareContentDialog(Activity activity) {
        super(activity);
    }

    public void setOnPlatformClickListener(OnSharePlatformClick listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_content);
        for (int id : PLATFORM_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks do nothing; the dialog is never dismissed here.
        if (mListener != null) {
            mListener.onPlatformClick(v.getId());
        }
    }
}
