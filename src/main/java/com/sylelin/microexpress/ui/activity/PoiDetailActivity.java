/*
 * Shows a point of interest's name, address, phone and photo, all passed in intent extras named
 * "name", "adress", "tel" and "image". The photo is an AMap POI Photo. Its URL goes to
 * PoiDetailPresenterImpl, which reports back through showSuccess or showError of PoiDetailView.
 * The share icon sends a text built from the three string fields through ShareHelper.
 */
package com.sylelin.microexpress.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.poisearch.Photo;
import com.sylelin.microexpress.R;
import com.sylelin.microexpress.presenter.impl.PoiDetailPresenterImpl;
import com.sylelin.microexpress.ui.common.BaseActivity;
import com.sylelin.microexpress.ui.view.PoiDetailView;
import com.sylelin.microexpress.utils.ShareHelper;

/**
 * 兴趣点详情
 */
public class PoiDetailActivity extends BaseActivity implements View.OnClickListener, PoiDetailView {
    private ImageButton mBackBtn;
    private TextView mTitleTv;
    private ImageView mPoiDetailIv;
    private ImageView mPoiDetailShareIv;
    private TextView mNameTv;
    private TextView mAdressTv;
    private TextView mTelTv;
    //兴趣点名称
    private String mName;
    //兴趣点地址
    private String mAdress;
    //兴趣点电话
    private String mTel;
    private PoiDetailPresenterImpl mPoiDetailPresenterImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_detail);
        // The string fields are read before initViews because that method writes them into the
        // views.
        Bundle mBundle = getIntent().getExtras();
        Photo photo = mBundle.getParcelable("image");
        mName = mBundle.getString("name");
        mAdress = mBundle.getString("adress");
        mTel = mBundle.getString("tel");
        initViews();
        mPoiDetailPresenterImpl = new PoiDetailPresenterImpl(this);
        // With no photo, no request is made and the image view keeps its layout content.
        if (photo != null) {
            // The presenter loads the image from the photo URL and later calls showSuccess or
            // showError on this activity.
            mPoiDetailPresenterImpl.obtainDetailImage(photo.getUrl(), this);
        }
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        mBackBtn = findView(R.id.header_back_btn);
        mTitleTv = findView(R.id.header_title_tv);
        mPoiDetailIv = findView(R.id.poi_detail_iv);
        mPoiDetailShareIv = findView(R.id.poi_detail_share_iv);
        mNameTv = findView(R.id.poi_detail_name_tv);
        mAdressTv = findView(R.id.poi_detail_adress_tv);
        mTelTv = findView(R.id.poi_detail_tel_tv);

        mTitleTv.setText(getText(R.string.poi_detail_title_tv_str));
        mNameTv.setText(mName);
        mAdressTv.setText(mAdress);

        // An empty phone string leaves the phone view with its layout text.
        if (mTel.length() > 0) {
            mTelTv.setText(mTel);
        }

        mBackBtn.setOnClickListener(this);
        mPoiDetailShareIv.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_btn:
                finish();
                break;

            case R.id.poi_detail_share_iv:
                ShareHelper shareHelper = new ShareHelper(this);
                // Only the message is filled: name "A Station", address "1 Road" and tel "123"
                // give "A Station：1 Road;123". The title and link are empty strings.
                shareHelper.setContent("", mName + "："+ mAdress + ";" + mTel, "");
                shareHelper.handleShare();
                break;

            default:
                break;
        }
    }

    /**
     * 显示图片，获取成功
     */
    @Override
    public void showSuccess(Bitmap bitmap) {
        // Receives the bitmap that the presenter fetched for the photo URL.
        mPoiDetailIv.setImageBitmap(bitmap);
    }

    /**
     * 显示图片，获取失败
     */
    @Override
    public void showError(String error) {

    }
}
