package com.umeng.socialize.bean;

/**
 * Stand-in for the share SDK's platforms.
 */
public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA, SMS, EMAIL;

    /**
     * The social platforms need keys set through PlatformConfig; SMS and e-mail need none.
     */
    public boolean needsKeys() {
        return this == WEIXIN || this == QQ || this == SINA;
    }
}
