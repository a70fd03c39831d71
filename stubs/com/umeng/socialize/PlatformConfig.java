package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the share SDK's platform keys: it remembers which platforms were given keys.
 */
public class PlatformConfig {
    private static final Set<SHARE_MEDIA> sConfigured = EnumSet.noneOf(SHARE_MEDIA.class);

    /**
     * The keys are dropped here, while the SDK stores them for sharing.
     */
    public static void setWeixin(String appId, String appSecret) {
        sConfigured.add(SHARE_MEDIA.WEIXIN);
    }

    public static void setQQZone(String appId, String appKey) {
        sConfigured.add(SHARE_MEDIA.QQ);
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
        sConfigured.add(SHARE_MEDIA.SINA);
    }

    public static boolean isConfigured(SHARE_MEDIA platform) {
        return sConfigured.contains(platform);
    }
}
