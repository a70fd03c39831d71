/*
 * On destroy, hands the fragment to the watch call of the watcher from
 * MicroexpressApp.getRefWatcher.
 */
package com.sylelin.microexpress.ui.common;

import android.support.v4.app.Fragment;

import com.sylelin.microexpress.MicroexpressApp;

public class BaseFragment extends Fragment{
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MicroexpressApp.getRefWatcher(getContext()).watch(this);
	}
}
