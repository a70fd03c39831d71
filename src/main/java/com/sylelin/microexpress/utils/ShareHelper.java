/*
 * Lets the user share a title, text and link, held in fields, to one target picked from a dialog.
 * The caller builds it with an activity, calls setContent, then handleShare. The clicked item id
 * picks one private share method, and the dialog closes afterwards. Most targets go through the
 * SocialRouter with one shared UMShareListener, which reports the outcome as a toast. The "more"
 * item sends a plain-text ACTION_SEND chooser instead.
 */
package com.sylelin.microexpress.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.sylelin.microexpress.R;
import com.sylelin.microexpress.ui.widget.ShareContentDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.SocialRouter;
import com.umeng.socialize.media.UMImage;

import hei.permission.PermissionActivity;

public class ShareHelper {
    private Activity mActivity;
    private String mTitle;
    private String mText;
    private String mUrl;
    /**
     * Both are created once in the constructor and reused by every share this helper starts.
     */
    SocialRouter socialRouter;
    UMShareListener umShareListener;

    public ShareHelper(Activity activity) {
        this.mActivity = activity;
        socialRouter = new SocialRouter(mActivity);
        // Each callback ignores its SHARE_MEDIA argument, so every platform gets the same short
        // toast for success, error or cancel.
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.showShort(mActivity, mActivity.getString(R.string.toast_share_result_str));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.showShort(mActivity, mActivity.getString(R.string.toast_share_error_str));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.showShort(mActivity, mActivity.getString(R.string.toast_share_cancle_str));
            }
        };
    }

    /**
     * 设置分享的标题、内容和链接
     */
    public void setContent(String mTitle, String mText, String mUrl) {
        // The fields are read only when a share method runs, so calling this again before a click
        // changes what is sent. If it is never called, the fields stay null, and Java string
        // concatenation turns the SMS, email and system text into "null null".
        this.mTitle = mTitle;
        this.mText = mText;
        this.mUrl = mUrl;
    }

    /**
     * 分享的图片可以由子类重写
     */
    protected UMImage getShareImg() {
        return new UMImage(mActivity, R.drawable.iv_about);
    }

    /**
     * 处理分享内容
     */
    public void handleShare() {
        // A new dialog and listener are made on every handleShare call; nothing is kept between
        // calls.
        ShareContentDialog dialog = new ShareContentDialog(mActivity);
        dialog.setOnPlatformClickListener(new ShareContentDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int id) {
                // The id is matched against layout ids; an unknown id reaches default and shares
                // nothing.
                switch (id) {
                    case R.id.share_content_wechat_LLayout:
                        shareToWeixin();
                        break;
                    case R.id.share_content_qq_LLayout:
                        shareToQQ();
                        break;
                    case R.id.share_content_sina_LLayout:
                        shareToSina();
                        break;
                    case R.id.share_content_sms_LLayout:
                        shareToSms();
                        break;
                    case R.id.share_content_email_LLayout:
                        shareToEmail();
                        break;
                    case R.id.share_content_more_LLayout:
                        shareContentWithSystem();
                        break;
                    default:
                        break;
                }
                // Runs after the switch for every id, including unknown ones, so the dialog always
                // closes once any item is clicked.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 分享到微信
     */
    private void shareToWeixin() {
        // The platform keys are set again on every WEIXIN share, just before the action is built.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        ShareAction action = new ShareAction(mActivity);
        //分享类型
        action.setPlatform(SHARE_MEDIA.WEIXIN);
        //分享内容
        action.withText(mText);
        //分享标题
        action.withTitle(mTitle);
        //分享链接
        action.withTargetUrl(mUrl);
        //分享图片
        action.withMedia(getShareImg());
        // The outcome arrives later through umShareListener, not as a return value.
        socialRouter.share(mActivity, action, umShareListener);

    }

    /**
     * 分享到QQ
     */
    private void shareToQQ() {

        ((PermissionActivity) mActivity).checkPermission(new PermissionActivity.CheckPermListener() {
            // The share is built inside the callback given to checkPermission, along with the
            // prompt string and the external storage read and write permissions. The activity
            // passed to the constructor must be a PermissionActivity, or the cast throws
            // ClassCastException.
            @Override
            public void superPermission() {

                PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

                ShareAction action = new ShareAction(mActivity);
                //分享类型
                action.setPlatform(SHARE_MEDIA.QQ);

                //分享内容
                action.withText(mText);
                //分享标题
                action.withTitle(mTitle);
                //分享链接
                action.withTargetUrl(mUrl);
                //分享图片
                action.withMedia(getShareImg());
                socialRouter.share(mActivity, action, umShareListener);
            }
        }, R.string.sharehelper_permission_str, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    /**
     * 分享到微博
     */
    private void shareToSina() {
        // Config.REDIRECT_URL is a static field, so the value assigned next stays set for the SDK
        // for the rest of the process.
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
        //这里设置一下微博的回调地址
        Config.REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

        ShareAction action = new ShareAction(mActivity);
        //分享类型
        action.setPlatform(SHARE_MEDIA.SINA);
        //分享内容
        action.withText(mText);
        //分享标题
        action.withTitle(mTitle);
        //分享链接
        action.withTargetUrl(mUrl);
        //分享图片
        action.withMedia(getShareImg());

        socialRouter.share(mActivity, action, umShareListener);
    }

    /**
     * 分享到sms
     */
    private void shareToSms() {
        // SMS has no title, so the link is appended to the text after a space; for example, text
        // "Hi" and url "u" give "Hi u".
        ShareAction action = new ShareAction(mActivity);
        //分享类型
        action.setPlatform(SHARE_MEDIA.SMS);
        //分享内容
        action.withText(mText + " " + mUrl);

        socialRouter.share(mActivity, action, umShareListener);
    }

    /**
     * 分享到Email
     */
    private void shareToEmail() {
        // Email carries the title plus the same combined text, but unlike the WEIXIN, QQ and SINA
        // shares it attaches no image.
        ShareAction action = new ShareAction(mActivity);
        //分享类型
        action.setPlatform(SHARE_MEDIA.EMAIL);
        //分享标题
        action.withTitle(mTitle);
        //分享文字
        action.withText(mText + " " + mUrl);

        socialRouter.share(mActivity, action, umShareListener);
    }


    private void shareContentWithSystem() {
        // This path skips the SocialRouter, so umShareListener is never called and no result toast
        // appears; createChooser shows the app picker on every share.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        shareIntent.putExtra(Intent.EXTRA_TEXT, mText + " " + mUrl);

        mActivity.startActivity(Intent.createChooser(shareIntent, mActivity.getString(R.string.select_share_str)));
    }

}
