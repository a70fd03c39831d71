/*
 * Shows an AlertDialog with a custom loading layout whose text comes from the constructor message.
 */
package com.sylelin.microexpress.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.sylelin.microexpress.R;

/**
 * 正在加载的对话框
 */
public class WheelProgressDialog extends AlertDialog {
	private TextView mLoadingMsgTv;
	private String mMsg;

	public WheelProgressDialog(Context context, String msg) {
		super(context);
		// Kept until onCreate, because the TextView only exists after the layout is inflated
		// there.
		mMsg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		mLoadingMsgTv = (TextView) this.findViewById(R.id.loading_msg_tv);
		mLoadingMsgTv.setText(mMsg);
	}

}
