/*
 * Holds string constants for the courier query endpoint and its credentials, the share-platform
 * keys and the crash-report app id.
 */
package com.sylelin.microexpress.api;

public class MicroExpressApi {
    // 在KDNiao申请
    public static final String QUERY_URL = "EbusinessOrderHandle.aspx";
    public static final String KDINIAO_BASE_URL = "http://api.kdniao.cc/Ebusiness/";
    public static final String EBUSINESS_ID = "YOUR_EBUSINESS_ID";
    public static final String APP_KEY = "YOUR_KDNIAO_APP_KEY";


    // 在友盟申请的Key
    public static final String SINA_APPID = "YOUR_SINA_APPID";
    public static final String SINA_APPKEY = "YOUR_SINA_APPKEY";
    public static final String QQ_APPID = "YOUR_QQ_APPID";
    public static final String QQ_APPKEY = "YOUR_QQ_APPKEY";
    public static final String WEIXIN_APPID = "YOUR_WEIXIN_APPID";
    public static final String WEIXIN_APPKEY = "YOUR_WEIXIN_APPKEY";
    /**
     * MicroexpressApp.onCreate passes this to CrashReport.initCrashReport.
     */
    public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";

}
