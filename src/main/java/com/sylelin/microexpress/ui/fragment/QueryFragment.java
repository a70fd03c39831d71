/*
 * Lets the user enter a tracking number by typing, scanning with the camera or speaking, fills in
 * the carrier, and starts a tracking query. Every non-empty edit of the number box asks the
 * presenter to detect the carrier, which comes back through showExpressCompany; a carrier can also
 * be picked in ExpressActivity and returned through onActivityResult. The fields mExpressName,
 * mExpressCode and mExpressNumber are kept in step with the two text boxes by their watchers, and
 * the query button needs both the code and the number set. Speech must be configured by setParam
 * before the recognizer dialog is shown. A successful query is saved locally and opened in
 * ResultActivity.
 */
package com.sylelin.microexpress.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.sylelin.microexpress.R;
import com.sylelin.microexpress.entity.DistinguishResult;
import com.sylelin.microexpress.entity.TrackResult;
import com.sylelin.microexpress.entity.TrackTraces;
import com.sylelin.microexpress.presenter.impl.QueryPresenterImpl;
import com.sylelin.microexpress.ui.activity.CaptureActivity;
import com.sylelin.microexpress.ui.activity.ExpressActivity;
import com.sylelin.microexpress.ui.activity.ResultActivity;
import com.sylelin.microexpress.ui.common.BaseFragment;
import com.sylelin.microexpress.ui.view.QueryView;
import com.sylelin.microexpress.ui.widget.WheelProgressDialog;
import com.sylelin.microexpress.utils.SharedPreferenceUtil;
import com.sylelin.microexpress.utils.ToastUtil;

import hei.permission.PermissionActivity;

import java.util.ArrayList;

/**
 * Class:QueryFragment 查询页面Fragment
 */

public class QueryFragment extends BaseFragment implements QueryView, View.OnClickListener {

    /**
     * Created in onCreateView, configured by setParam before each voice session, and cancelled
     * then destroyed in onDestroy.
     */
    private SpeechRecognizer mSpeechRecognizer; // 不带预识别框的识别对象
    private RecognizerDialog mRecognizerDialog; // 带预识别框的识别对象
    /**
     * Rebuilt on every showCamMicDialog call; the camera, mic and cancel cases in onClick dismiss
     * it, and their view ids exist only inside its layout, so it is always set before those cases
     * run.
     */
    private AlertDialog mCamMicDialog; // 相机权限与MIC权限弹框
    private WheelProgressDialog mLoadingDialog; // 加载对话框

    private EditText mRemarkEt; // 备注框控件
    private EditText mNumberEt; // 单号框控件
    private TextView mFieldNumberTv; // 单号提示控件
    private TextView mFieldCompanyTv; // 物流公司提示控件
    private TextView mCompanyTv; // 物流控件
    private ImageView mNumberClearIv; // 单号清除控件
    private ImageView mCompanyClearIv; // 物流公司清除控件
    private ImageView mOpenCamMicIv; // 语音或相机小图标
    private LinearLayout mCompanyLLayout; // 物流选择控件
    private Button mExpressQueryBtn; // 查询按钮
    /**
     * Name, number and code are nulled by the watchers whenever their text box is emptied, so a
     * query can never run with a carrier left over from a cleared box.
     */
    private String mExpressName; // 物流公司名称
    private String mExpressNumber; // 物流单号
    private String mExpressCode; // 物流公司简码
    private QueryPresenterImpl mQueryPresenter; // 查询Presenter

    /**
     * Not final because setParam overwrites language and accent before each voice session.
     */
    private String SC_LANGUAGE = "zh_cn";// 中文简体
    private String SC_ACCENT = "mandarin"; // 普通话
    private final String SC_ENGINE_TYPE = "cloud"; // 设置云端引擎
    private final String SC_RESULT_TYPE = "json";
    private final String SC_VAD_BOS = "4000";//前端点检测:超过超时时长后，本次听写将自动结束并判为零音频，此次听写失败
    private final String SC_VAD_EOS = "1000";//检测到音频后端点，后端点检测，在检测到音频的后端点后，会自动终止录音，识别结果也会更快返回
    private final String SC_ASR_PTT = "0"; // 设置标点符号，设置为"0"返回结果无标点,设置为"1"返回结果有标点

    /**
     * Distinguishes the carrier picker from the scanner in onActivityResult.
     */
    public static final int REQUEST_CODE_GET_EXPRESS_COMPANY = 0;
    public static final int REQUEST_CODE_GET_EXPRESS_NUMBER = 1;

    /**
     * 讯飞语音识别监听器
     */
    RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {

        // The boolean flag is not checked, so every result callback from the dialog is passed to
        // the presenter.
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // 有效数据
            mQueryPresenter.getSpeechResult(recognizerResult);
        }

        // Shows the SDK's readable description of the error as a short toast.
        @Override
        public void onError(SpeechError speechError) {
            // 识别出错回调函数
            ToastUtil.showShort(getActivity(), speechError.getPlainDescription(true));
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_query, container, false);
        // 初始化语音识别对象
        mSpeechRecognizer = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
        // The presenter is created only after initView; this works because the listeners
        // registered there call it only on later user input, not during setup.
        initView(view);
        mQueryPresenter = new QueryPresenterImpl(this);
        return view;
    }

    /**
     * 关联View
     *
     * @param view 需要关联的View
     */
    private void initView(final View view) {
        // Every widget reference is looked up once here and kept in fields for the callbacks.
        mRemarkEt = (EditText) view.findViewById(R.id.query_express_remark_et);
        mNumberEt = (EditText) view.findViewById(R.id.query_express_number_et);
        mFieldNumberTv = (TextView) view.findViewById(R.id.query_field_number_tv);
        mFieldCompanyTv = (TextView) view.findViewById(R.id.query_field_company_tv);
        mCompanyTv = (TextView) view.findViewById(R.id.query_express_company_tv);
        mNumberClearIv = (ImageView) view.findViewById(R.id.query_express_number_clear_iv);
        mCompanyClearIv = (ImageView) view.findViewById(R.id.query_express_company_clear_iv);
        mOpenCamMicIv = (ImageView) view.findViewById(R.id.query_open_cam_mic_iv);
        mCompanyLLayout = (LinearLayout) view.findViewById(R.id.query_express_company_LLayout);
        mExpressQueryBtn = (Button) view.findViewById(R.id.query_express_query_btn);

        // 设置监听器
        mOpenCamMicIv.setOnClickListener(this);
        mCompanyLLayout.setOnClickListener(this);
        mNumberClearIv.setOnClickListener(this);
        mCompanyClearIv.setOnClickListener(this);
        mExpressQueryBtn.setOnClickListener(this);

        // 将焦点聚焦于单号输入框
        mNumberEt.requestFocus();

        // 单号输入框文本改变监听器
        mNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 通过单号长度控制相关控件的显示与否
                if (mNumberEt.length() > 0) {
                    mFieldNumberTv.setVisibility(View.VISIBLE);
                    mNumberClearIv.setVisibility(View.VISIBLE);
                    mExpressNumber = mNumberEt.getText().toString().trim();
                    mQueryPresenter.getDistinguishResult(mExpressNumber);
                } else {
                    mFieldNumberTv.setVisibility(View.INVISIBLE);
                    mNumberClearIv.setVisibility(View.INVISIBLE);
                    // Clearing the company text fires the company watcher, which nulls name and
                    // code as well.
                    mCompanyTv.setText(null);
                    mExpressNumber = null;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // 物流公司输入框文本改变监听器
        mCompanyTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 通过物流公司长度控制相关控件的显示与否
                if (mCompanyTv.length() > 0) {
                    mFieldCompanyTv.setVisibility(View.VISIBLE);
                    mCompanyClearIv.setVisibility(View.VISIBLE);
                } else {
                    mFieldCompanyTv.setVisibility(View.INVISIBLE);
                    mCompanyClearIv.setVisibility(View.INVISIBLE);
                    // Nulling these makes the query button refuse until a carrier is detected or
                    // picked again.
                    mExpressName = null;
                    mExpressCode = null;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Created once per view and reused; showRecognizerDialog only shows it.
        mRecognizerDialog = new RecognizerDialog(getActivity(), mInitListener);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // 根据控件id相关处理
            case R.id.query_open_cam_mic_iv:
                showCamMicDialog();
                break;
            case R.id.query_express_company_LLayout:
                // The chosen carrier comes back in onActivityResult under
                // REQUEST_CODE_GET_EXPRESS_COMPANY.
                intent = new Intent(getContext(), ExpressActivity.class);
                startActivityForResult(intent, REQUEST_CODE_GET_EXPRESS_COMPANY);
                break;
            case R.id.query_express_number_clear_iv:
                mNumberEt.setText(null);
                break;
            case R.id.query_express_company_clear_iv:
                mCompanyTv.setText(null);
                break;
            case R.id.query_express_query_btn:
                // Both values are required; if either is null only a toast is shown and no request
                // is made.
                if (mExpressCode != null && mExpressNumber != null) {
                    mQueryPresenter.getTrackResult(mExpressCode, mExpressNumber, getActivity());
                } else {
                    ToastUtil.showShort(getActivity(), getText(R.string.toast_num_code_not_null_str));
                }
                break;
            case R.id.cam_mic_camera_LLayout:
                // Clearing the number first also clears the company through the watchers, so an
                // earlier detection cannot be reused with a scanned number.
                mNumberEt.setText(null);
                ((PermissionActivity) getActivity()).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        Intent intent = new Intent(getContext(), CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_GET_EXPRESS_NUMBER);
                    }
                }, R.string.query_express_camera_LLayout_str, Manifest.permission.CAMERA);
                // The chooser closes right away, whether or not permission is granted.
                mCamMicDialog.dismiss();
                break;
            case R.id.cam_mic_mic_LLayout:
                // Parameters are set before the permission check so they are in place whenever the
                // dialog opens.
                setParam(); // 设置音频流识别参数
                ((PermissionActivity) getActivity()).checkPermission(new PermissionActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        // 显示识别对话框
                        showRecognizerDialog();
                        // The result listener is attached right after the dialog is shown; results
                        // then go to the presenter through recognizerDialogListener.
                        mRecognizerDialog.setListener(recognizerDialogListener);
                    }
                }, R.string.query_express_mic_LLayout_str, Manifest.permission.RECORD_AUDIO);
                mCamMicDialog.dismiss();
                break;
            case R.id.cam_mic_cancle_tv:
                mCamMicDialog.dismiss();
                break;
        }
    }

    /**
     * 页面返回结果回调
     *
     * @param requestCode 请求的Code
     * @param resultCode  请求返回的Code
     * @param data        请求返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or scanner leaves the fields unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_GET_EXPRESS_COMPANY:
                    // Reads the name and code under the keys ExpressName and ExpressCode; setting
                    // the text leaves both fields set, because the watcher only clears them when
                    // the text is empty.
                    mExpressName = data.getStringExtra("ExpressName");
                    mExpressCode = data.getStringExtra("ExpressCode");
                    mCompanyTv.setText(mExpressName);
                    break;
                case REQUEST_CODE_GET_EXPRESS_NUMBER:
                    // showExpressNumber ignores an empty string, and for a non-empty one its
                    // setText fires the number watcher, which runs carrier detection.
                    mExpressNumber = data.getStringExtra("ExpressNumber");
                    showExpressNumber(mExpressNumber);
                    break;
            }
        }
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // Stored value 0 selects Chinese with the Cantonese accent, 50 selects Chinese with
        // Mandarin, and any other value selects English while the accent keeps whatever value it
        // last had.
        if (SharedPreferenceUtil.getInstance().getCurrentLanguage() == 0) {
            // 普通话-广东话
            SC_LANGUAGE = "zh_cn";
            SC_ACCENT = "cantonese";
        } else if (SharedPreferenceUtil.getInstance().getCurrentLanguage() == 50) {
            // 普通话-普通话
            SC_LANGUAGE = "zh_cn";
            SC_ACCENT = "mandarin";
        } else {
            SC_LANGUAGE = "en_us";  // 英文
        }

        // Clears all earlier parameters so that none from a previous session remain before the
        // fresh ones below are applied.
        mSpeechRecognizer.setParameter(SpeechConstant.PARAMS, null); // 清空参数
        mSpeechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, SC_ENGINE_TYPE); // 设置识别引擎
        mSpeechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, SC_RESULT_TYPE); // 设置返回结果格式
        mSpeechRecognizer.setParameter(SpeechConstant.LANGUAGE, SC_LANGUAGE);
        mSpeechRecognizer.setParameter(SpeechConstant.ACCENT, SC_ACCENT);
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mSpeechRecognizer.setParameter(SpeechConstant.VAD_BOS, SC_VAD_BOS);
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mSpeechRecognizer.setParameter(SpeechConstant.VAD_EOS, SC_VAD_EOS);
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mSpeechRecognizer.setParameter(SpeechConstant.ASR_PTT, SC_ASR_PTT);
    }

    /**
     * 初始化监听器
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int i) {
            // A non-zero init code is reported through the presenter, with the code added to the
            // end of the localized error text.
            if (i != 0) {
                mQueryPresenter.onError(getText(R.string.text_initialization_error).toString() + i);
            }
        }
    };

    /**
     * 显示相机与MIC对话框
     */
    public void showCamMicDialog() {
        // The dialog layout is inflated fresh each time, so its listeners below must be attached
        // again on every call.
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_cam_mic,
                (ViewGroup) getActivity().findViewById(R.id.cam_mic_root_RLayout));
        TextView mCancelTv = (TextView) view.findViewById(R.id.cam_mic_cancle_tv);
        LinearLayout mCameraLLayout = (LinearLayout) view.findViewById(R.id.cam_mic_camera_LLayout);
        LinearLayout mMicLLayout = (LinearLayout) view.findViewById(R.id.cam_mic_mic_LLayout);
        // A new AlertDialog is stored in mCamMicDialog, replacing any earlier one, so onClick
        // always dismisses the latest.
        mCamMicDialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        mCamMicDialog.show();
        // These listeners route to the cam_mic cases of onClick.
        mCancelTv.setOnClickListener(this);
        mCameraLLayout.setOnClickListener(this);
        mMicLLayout.setOnClickListener(this);
    }

    /**
     * 显示识别对话框
     */
    public void showRecognizerDialog() {
        // Emptying the number box also clears the carrier through the watchers before dictation
        // starts.
        mNumberEt.setText(null);
        mRecognizerDialog.show();
        ToastUtil.showShort(getActivity(), getText(R.string.text_begin));
    }

    @Override
    public void showLoading() {
        // A new dialog on each call; made non-cancelable so the user cannot close it while a query
        // is running.
        mLoadingDialog = new WheelProgressDialog(getActivity(), getString(R.string.dialog_query_loading_str));
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Guards against hideLoading arriving before any showLoading or after the dialog has
        // already closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showSuccess(TrackResult trackResult) {
        // A result is shown only if it succeeded, has a state, and has at least one trace;
        // otherwise a no-result toast appears.
        if (trackResult.getSuccess() && trackResult.getState() != null && trackResult.getTraces() != null
                && trackResult.getTraces().size() > 0) {
            // 附加的用户备注信息
            String remark = mRemarkEt.getText().toString().trim();
            // 快递路径集合
            ArrayList<TrackTraces> trackTraces = trackResult.getTraces();
            // 保存快递记录到本地数据库
            boolean result = mQueryPresenter.saveExpressRecord(mExpressName,
                    trackResult.getShipperCode(),
                    trackResult.getLogisticCode(), trackResult.getState(),
                    trackTraces.get(trackTraces.size() - 1).getAcceptTime(),
                    trackTraces.get(trackTraces.size() - 1).getAcceptStation(),
                    remark, "0", getActivity());

            Intent intent = new Intent(getActivity(), ResultActivity.class);
            Bundle bundle = new Bundle();
            // The carrier name comes from this fragment's state, while number and state come from
            // the server result.
            bundle.putString("ExpressName", mExpressName);
            bundle.putString("ExpressNumber", trackResult.getLogisticCode());
            bundle.putString("State", trackResult.getState());
            bundle.putBoolean("IsAddOrUpdate", result);
            bundle.putString("Remark", remark);
            bundle.putParcelableArrayList("TrackTraces", trackTraces);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ToastUtil.showShort(getActivity(), getText(R.string.toast_express_no_result_str));
        }
    }

    @Override
    public void showError(String msg) {
        // Needs the fragment's view to exist, since Snackbar anchors to it.
        Snackbar.make(getView(), msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showExpressNumber(String expressNumber) {
        // An empty number is ignored, keeping whatever is already in the box.
        if (expressNumber.length() > 0) {
            mExpressNumber = expressNumber;
            // setText fires the number watcher and so the carrier lookup; the cursor is then moved
            // to the end of the text.
            mNumberEt.setText(expressNumber);
            mNumberEt.setSelection(mNumberEt.length());
        }
    }

    @Override
    public void showExpressCompany(DistinguishResult distinguishResult) {
        // 获取物流公司名称和简码
        if (distinguishResult.getShippers() != null && distinguishResult.getShippers().size() > 0) {
            mExpressName = distinguishResult.getShippers().get(0).getShipperName();
            mExpressCode = distinguishResult.getShippers().get(0).getShipperCode();
            mCompanyTv.setText(mExpressName);
        } else {
            mCompanyTv.setText(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any running recognition is cancelled before the recognizer's resources are released.
        mSpeechRecognizer.cancel();
        mSpeechRecognizer.destroy();
    }
}
