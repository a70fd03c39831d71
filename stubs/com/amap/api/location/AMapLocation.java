package com.amap.api.location;

/**
 * Stand-in for one location fix; a non-zero error code means the fix failed.
 */
public class AMapLocation {
    private final int mErrorCode;
    private final double mLatitude;
    private final double mLongitude;
    private final String mProvince;
    private final String mCity;
    private final String mAddress;

    /**
     * Unlike the SDK class, which extends android.location.Location, this one holds only these six
     * values.
     */
    public AMapLocation(int errorCode, double latitude, double longitude, String province,
                        String city, String address) {
        mErrorCode = errorCode;
        mLatitude = latitude;
        mLongitude = longitude;
        mProvince = province;
        mCity = city;
        mAddress = address;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getAddress() {
        return mAddress;
    }
}
