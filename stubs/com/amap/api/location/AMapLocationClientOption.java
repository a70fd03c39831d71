package com.amap.api.location;

/**
 * Stand-in for the location SDK's options.
 */
public class AMapLocationClientOption {
    public enum AMapLocationProtocol {HTTP, HTTPS}

    private static AMapLocationProtocol sProtocol = AMapLocationProtocol.HTTP;
    private long mHttpTimeOut = 30000;

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
        sProtocol = protocol;
    }

    public static AMapLocationProtocol getLocationProtocol() {
        return sProtocol;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        mHttpTimeOut = httpTimeOut;
        return this;
    }

    public long getHttpTimeOut() {
        return mHttpTimeOut;
    }

    /**
     * Ignores its argument, unlike the SDK, which records the GPS-first choice.
     */
    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        return this;
    }
}
