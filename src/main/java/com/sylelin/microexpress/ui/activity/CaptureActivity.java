/*
 * Runs a camera barcode scanner that hands a scanned or typed express tracking number back to the
 * activity that started it. onResume builds a CameraManager and opens the camera, either at once
 * when the preview surface still exists or later from surfaceCreated. initCamera then asks the
 * presenter to create the decode handler. A camera decode arrives in handleDecode, while a gallery
 * image goes through the system crop screen and the presenter's decodeBitmap. mHasSurface is the
 * flag shared by the lifecycle and surface callbacks that decides who opens the camera.
 */
package com.sylelin.microexpress.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.sylelin.microexpress.R;
import com.sylelin.microexpress.presenter.impl.CapturePresenterImpl;
import com.sylelin.microexpress.ui.common.BaseActivity;
import com.sylelin.microexpress.ui.view.CaptureView;
import com.sylelin.microexpress.ui.widget.WheelProgressDialog;
import com.sylelin.microexpress.utils.LogUtil;
import com.sylelin.microexpress.utils.ToastUtil;
import com.sylelin.microexpress.zxing.AmbientLightManager;
import com.sylelin.microexpress.zxing.BeepManager;
import com.sylelin.microexpress.zxing.InactivityTimer;
import com.sylelin.microexpress.zxing.camera.CameraManager;
import com.sylelin.microexpress.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * @Description : 展示二维码扫描界面的Activity
 **/
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback,View.OnClickListener,CaptureView{

    /**
     * These codes let onActivityResult tell apart the three screens this activity starts: manual
     * input, the image picker and the crop screen.
     */
    public static final int REQUEST_CODE_GET_INPUT = 0x0000;
    public static final int REQUEST_CODE_GET_STORAGE = 0X0001;
    public static final int REQUEST_CODE_CROP_PICTUER = 0X0002;
    private ImageButton mBackBtn;
    private TextView mTitletv;
    private TextView mFlashBtn;
    private TextView mInputBtn;
    private TextView mStorageBtn;

    private CameraManager mCameraManager;
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume reads it to decide whether to
     * open the camera now or wait for the callback.
     */
    private boolean mHasSurface;

    private InactivityTimer mInactivityTimer;

    private BeepManager mBeepManager;
    private AmbientLightManager mAmbientLightManager;

    private ViewfinderView mViewfinderView;

    private Collection<BarcodeFormat> mDecodeFormats;
    private Map<DecodeHintType, ?> mDecodeHints;
    private String mCharacterSet;
    /**
     * The only record of the torch state; the flash button reads it to decide which way to switch.
     */
    private boolean mIsFlashlightOpen;
    private CapturePresenterImpl mCapturePresenter;
    private WheelProgressDialog mGetStorageDialog;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Keeps the screen on while the scanner is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture);
        mCapturePresenter = new CapturePresenterImpl(this,this);
        initViews();
        // The preview surface does not exist yet; surfaceCreated sets this once it does.
        mHasSurface = false;
        mInactivityTimer = new InactivityTimer(this);
        mBeepManager = new BeepManager(this);
        mAmbientLightManager = new AmbientLightManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 摄像头管理类的初始化
        mCameraManager = new CameraManager(getApplication());

        //获取结果view，并与摄像头管理相绑定
        mViewfinderView = (ViewfinderView) findViewById(R.id.capture_viewfinder_vfv);
        // A new CameraManager is made on every resume because onPause closes the old one's driver,
        // so the viewfinder is bound to the new one each time.
        mViewfinderView.setCameraManager(mCameraManager);

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview_sv);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (mHasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists.
            // Therefore surfaceCreated() won't be called, so init the camera
            // here.
            initCamera(surfaceHolder);
        } else {
            // 等待surfaceCreated回调后再初始化相机
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // If the surface never arrives, onPause removes this callback again, so a paused
            // activity does not open the camera from surfaceCreated.
            surfaceHolder.addCallback(this);
        }
        mBeepManager.updatePrefs();
        // Started here with the current camera manager and stopped in onPause.
        mAmbientLightManager.start(mCameraManager);
        mInactivityTimer.onResume();
        mDecodeFormats = null;
        mCharacterSet = null;
    }


    @Override
    protected void onPause() {
        // The decode handler is quit synchronously before closeDriver below, so the handler is
        // gone before the camera it was given is closed.
        mCapturePresenter.quitHandlerSynchronously();
        mInactivityTimer.onPause();
        mAmbientLightManager.stop();
        mBeepManager.close();
        mCameraManager.closeDriver();
        // The camera is reopened with the torch off.
        mIsFlashlightOpen = false;
        // The callback is only removed if surfaceCreated never fired. If the surface exists, the
        // next onResume opens the camera directly.
        if (!mHasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview_sv);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // shutdown ends the timer created in onCreate; onPause only pauses it.
        mInactivityTimer.shutdown();
        super.onDestroy();
    }

    private void initViews() {
        mBackBtn = findView(R.id.header_back_btn);
        mTitletv = findView(R.id.header_title_tv);
        mFlashBtn = findView(R.id.capture_bar_flash_btn);
        mInputBtn = findView(R.id.capture_bar_input_btn);
        mStorageBtn = findView(R.id.capture_bar_storage_btn);

        mBackBtn.setOnClickListener(this);
        mTitletv.setText(getText(R.string.capture_title_tv_str));
        mFlashBtn.setOnClickListener(this);
        mInputBtn.setOnClickListener(this);
        mStorageBtn.setOnClickListener(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag check makes a repeated surfaceCreated do nothing, so the camera is opened once
        // per surface.
        if (!mHasSurface) {
            mHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
        // camera straight away.
        mHasSurface = false;

    }

    /**
     * 处理扫描结果
     * @param result
     * @param barcode
     * @param scaleFactor
     */
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        // Each decode counts as activity for the inactivity timer.
        mInactivityTimer.onActivity();
        mBeepManager.playBeepSoundAndVibrate();
        // ResultParser turns the raw ZXing result into a parsed result, and its trimmed text
        // becomes the tracking number. showSuccess then finishes the activity, so a single decode
        // ends the scan.
        String rawResult = ResultParser.parseResult(result).toString().trim();
        showSuccess(rawResult,getString(R.string.toast_capture_suc_str));
    }

    public ViewfinderView getViewfinderView() {
        return mViewfinderView;
    }

    /**
     * The presenter's handler is created in initCamera through createHandler, after the camera has
     * opened.
     */
    public Handler getHandler() {
        return mCapturePresenter.returnHandler();
    }

    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    public void drawViewfinder() {
        mViewfinderView.drawViewfinder();

    }
    
    /**
     * 相机初始化
     * @param surfaceHolder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // If onResume and a late surfaceCreated both reach here, the camera is already open on the
        // second call and it returns without doing anything.
        if (mCameraManager.isOpen()) {
            LogUtil.logDForContext(this, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        // Failures are logged and told in a toast. The screen stays open with no preview and no
        // decode handler.
        try {
            mCameraManager.openDriver(surfaceHolder);
            // The handler is only created after openDriver succeeds, because an IOException skips
            // this line.
            mCapturePresenter.createHandler(mDecodeFormats,mDecodeHints,mCharacterSet,mCameraManager);
        } catch (IOException ioe) {
            LogUtil.logWForContext(this, ioe.toString());
            ToastUtil.showShort(this, getText(R.string.toast_camera_open_fail_str));
        } catch (RuntimeException e) {
            LogUtil.logWForContext(this, "Unexpected error initializing camera" + e);
            ToastUtil.showShort(this, getText(R.string.toast_camera_open_fail_str));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_btn:
                finish();
                break;
            case R.id.capture_bar_flash_btn:
                // 点击闪光灯，根据当前状态进行反向操作
                if (mIsFlashlightOpen) {
                    mCameraManager.setTorch(false);
                    mIsFlashlightOpen = false;
                } else {
                    mCameraManager.setTorch(true);
                    mIsFlashlightOpen = true;
                }
                break;
            case R.id.capture_bar_input_btn:
                // InputActivity's result returns under REQUEST_CODE_GET_INPUT and is passed
                // straight on to this activity's caller.
                startActivityForResult(new Intent(this,InputActivity.class),REQUEST_CODE_GET_INPUT);
                break;
            case R.id.capture_bar_storage_btn:
                Intent intent = new Intent(Intent.ACTION_PICK);
                // ACTION_PICK with an image type opens an image picker, and the chosen Uri returns
                // under REQUEST_CODE_GET_STORAGE.
                intent.setType("image/*");
                startActivityForResult(intent,REQUEST_CODE_GET_STORAGE);
                break;
        }
    }

    /**
     * Intent请求的回调处理函数
     * 1、接收来自InputActivity的输入的单号
     * 2、接收相册选取的图片并进行裁剪
     * 3、解析裁剪后的图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the scanner stays open.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode) {
                case REQUEST_CODE_GET_INPUT:
                    // The caller receives exactly the extras the input screen set.
                    setResult(RESULT_OK, data);
                    finish();
                    break;

                case REQUEST_CODE_GET_STORAGE:
                    Uri uri = data.getData();
                    // The picked image goes to the system crop action as a 1:1 square scaled to
                    // 250 by 250 pixels. Because return-data is true, the crop comes back inline
                    // as a Bitmap.
                    Intent intent = new Intent("com.android.camera.action.CROP");

                    intent.setDataAndType(uri,"image/*");
                    intent.putExtra("crop","true");
                    intent.putExtra("aspectX",1);
                    intent.putExtra("aspectY",1);
                    intent.putExtra("outputX",250);
                    intent.putExtra("outputY",250);
                    intent.putExtra("outputFormat","JPEG");
                    intent.putExtra("noFaceDetection",true);
                    intent.putExtra("return-data",true);
                    startActivityForResult(intent,REQUEST_CODE_CROP_PICTUER);
                    break;
                case REQUEST_CODE_CROP_PICTUER:
                    // The cropped Bitmap is read from the data extra and handed to the presenter
                    // for decoding.
                    Bitmap bmp = data.getParcelableExtra("data");
                    mCapturePresenter.decodeBitmap(bmp);
                    break;

            }
        }
    }

    /**
     *  显示读取图片的进度对话框
     */
    @Override
    public void showGetStorageDialog() {
        mGetStorageDialog = new WheelProgressDialog(this,this.getString(R.string.dialog_get_storage_str));
        // Not cancelable, so the dialog stays until hideGetStorageDialog dismisses it.
        mGetStorageDialog.setCancelable(false);
        mGetStorageDialog.show();
    }

    /**
     *  关闭读取图片的进度对话框
     */
    @Override
    public void hideGetStorageDialog() {
        // Must follow showGetStorageDialog, which creates the dialog; before that call the field
        // is null.
        mGetStorageDialog.dismiss();
    }

    /**
     *  显示识别成功提示并返回运单号
     */
    @Override
    public void showSuccess(String expressNum,String message) {
        // The number goes under the ExpressNumber extra with RESULT_OK, and finishing returns it
        // to the caller.
        ToastUtil.showShort(this,message);
        Intent intent = new Intent();
        intent.putExtra("ExpressNumber",expressNum);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * 识别二维码失败
     */
    @Override
    public void showError(String error) {
        // Only a toast is shown, so the scanner stays open for another try.
        ToastUtil.showShort(this,error);
    }
}
