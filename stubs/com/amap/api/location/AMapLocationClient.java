package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.StandInData;
import com.google.gson.JsonObject;

/**
 * Stand-in for the location device: startLocation posts one fix to the listener on the main thread,
 * taken from the "fix" of the stand-ins' data file, or a failed fix (error code 4) when there is
 * none.
 */
public class AMapLocationClient {
    private static final int ERROR_NO_FIX = 4;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener mListener;
    private boolean mStarted;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /**
     * Posts one fix per call, unlike the SDK client, which by default keeps locating at an
     * interval. A stopLocation before the post runs drops that fix.
     */
    public void startLocation() {
        mStarted = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mStarted && mListener != null) {
                    mListener.onLocationChanged(readFix());
                }
            }
        });
    }

    private AMapLocation readFix() {
        JsonObject data = StandInData.load();
        if (!data.has("fix")) {
            return new AMapLocation(ERROR_NO_FIX, 0, 0, null, null, null);
        }
        JsonObject fix = data.getAsJsonObject("fix");
        return new AMapLocation(0, fix.get("latitude").getAsDouble(), fix.get("longitude").getAsDouble(),
                fix.get("province").getAsString(), fix.get("city").getAsString(),
                fix.get("address").getAsString());
    }

    public void stopLocation() {
        mStarted = false;
    }

    public void onDestroy() {
        mStarted = false;
        mListener = null;
    }
}
