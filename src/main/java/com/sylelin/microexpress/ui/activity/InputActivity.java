/*
 * Collects an express number typed by the user and returns it to the caller as an activity result
 * under the "ExpressNumber" extra. A text watcher on the input field shows the field label and the
 * clear icon only while the field holds text. The header OK action returns RESULT_OK only when the
 * field is not empty; otherwise it shows a toast and stays open. The back button finishes without
 * setting a result.
 */
package com.sylelin.microexpress.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.ui.common.BaseActivity;
import com.sylelin.microexpress.utils.ToastUtil;

/**
 * 输入快递单号
 */
public class InputActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton mBackBtn;
    private TextView mTitletv;
    private TextView mOkTv;
    /**
     * The clear icon and mFieldNumberTv are visible only while the number field is non-empty.
     */
    private ImageView mNumberClearIv;
    private EditText mNumberEt;
    private TextView mFieldNumberTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        initViews();
    }

    private void initViews() {
        mBackBtn = findView(R.id.header_back_btn);
        mTitletv = findView(R.id.header_title_tv);
        mOkTv = findView(R.id.header_ok_tv);
        mFieldNumberTv = findView(R.id.input_field_number_tv);
        mNumberClearIv = findView(R.id.input_express_number_clear_iv);
        mNumberEt = findView(R.id.input_express_number_et);

        mTitletv.setText(getText(R.string.input_title_tv_str));
        mOkTv.setVisibility(View.VISIBLE);

        mBackBtn.setOnClickListener(this);
        mOkTv.setOnClickListener(this);
        mNumberClearIv.setOnClickListener(this);

        mNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field's current length is checked, not the edit's count, so typing, pasting,
                // deleting and the clear icon's setText(null) all land in the right branch. For
                // example, deleting the last character gives length 0 and hides both views.
                // INVISIBLE keeps their layout space, so the field does not shift.
                if (mNumberEt.length()>0) {
                    mFieldNumberTv.setVisibility(View.VISIBLE);
                    mNumberClearIv.setVisibility(View.VISIBLE);
                } else {
                    mFieldNumberTv.setVisibility(View.INVISIBLE);
                    mNumberClearIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_btn:
                // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
                finish();
                break;

            case R.id.header_ok_tv:
                // Typing "123" sends an intent whose "ExpressNumber" extra is "123", with
                // RESULT_OK. An empty field sets no result and keeps the screen open.
                if (mNumberEt.length()>0){
                    Intent intent = new Intent();
                    intent.putExtra("ExpressNumber", mNumberEt.getText().toString());
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    ToastUtil.showShort(this, getText(R.string.toast_number_null_str));
                }
                break;

            case R.id.input_express_number_clear_iv:
                // Emptying the field fires onTextChanged above, which hides the label and the
                // clear icon.
                mNumberEt.setText(null);
                break;

            default:
                break;
        }
    }
}
