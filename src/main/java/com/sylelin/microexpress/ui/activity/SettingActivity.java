/*
 * Hosts SettingFragment under a header with a back button: onCreate sets the title and back
 * handler, then places a new fragment in the setting_FLayout container.
 */
package com.sylelin.microexpress.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.ui.common.BaseActivity;
import com.sylelin.microexpress.ui.fragment.SettingFragment;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton mBackBtn;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Header views are bound before the fragment transaction, which is committed to run later
        // rather than at once.
        initViews();

        //绑定Fragment
        getFragmentManager().beginTransaction().replace(R.id.setting_FLayout, new SettingFragment()).commit();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mBackBtn = findView(R.id.header_back_btn);
        mTitleTv = findView(R.id.header_title_tv);

        mTitleTv.setText(getText(R.string.setting_title_tv_str));

        mBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_btn:
                finish();
                break;
        }
    }
}
