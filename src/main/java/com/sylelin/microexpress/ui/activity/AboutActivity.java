/*
 * Shows a screen whose header title comes from a string resource and whose version text is the
 * installed versionName put into the about_version_str template. The header back button closes it.
 */
package com.sylelin.microexpress.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.ui.common.BaseActivity;

/**
 * 关于界面：应用名称与版本
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ImageButton backBtn = findView(R.id.header_back_btn);
        TextView titleTv = findView(R.id.header_title_tv);
        TextView versionTv = findView(R.id.about_version_tv);

        titleTv.setText(getText(R.string.about_title_tv_str));
        try {
            // Looks up this app's own package, so NameNotFoundException is not expected; if it is
            // thrown, the version text keeps its layout default.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionTv.setText(getString(R.string.about_version_str, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The activity handles its own clicks, and onClick checks the view id so only the back
        // button finishes it.
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_back_btn) {
            finish();
        }
    }
}
