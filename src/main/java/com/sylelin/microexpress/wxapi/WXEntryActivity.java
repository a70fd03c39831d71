/*
 * Empty subclass that takes all its behaviour from WXCallbackActivity.
 */
package com.sylelin.microexpress.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
