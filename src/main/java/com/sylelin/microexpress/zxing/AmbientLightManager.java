/*
 * Switches the camera torch on when the light sensor reads 45 lux or less and off when it reads
 * 450 lux or more. start looks up the default light sensor, registers this object as its listener
 * and keeps the CameraManager that onSensorChanged drives. stop unregisters the listener and drops
 * both references. On a device with no light sensor nothing is registered, so the torch is never
 * switched from here.
 */
package com.sylelin.microexpress.zxing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.sylelin.microexpress.zxing.camera.CameraManager;

/**
 * 有光线传感器时，环境太暗就打开闪光灯，足够亮时关闭
 */
public class AmbientLightManager implements SensorEventListener {
    /**
     * Readings between the two thresholds, such as 200 lux, change nothing, so the torch keeps
     * whatever state the last crossing left it in.
     */
    private static final float TOO_DARK_LUX = 45.0f;
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;

    private final Context mContext;
    private CameraManager mCameraManager;
    private Sensor mLightSensor;

    public AmbientLightManager(Context context) {
        mContext = context;
    }

    public void start(CameraManager cameraManager) {
        mCameraManager = cameraManager;
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mLightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (mLightSensor != null) {
            sensorManager.registerListener(this, mLightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        // The check is on the sensor, so when start found none, stop does nothing and
        // mCameraManager stays set.
        if (mLightSensor != null) {
            SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
            mCameraManager = null;
            mLightSensor = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For TYPE_LIGHT sensors the first value is the illuminance in lux.
        float ambientLightLux = sensorEvent.values[0];
        if (mCameraManager != null) {
            if (ambientLightLux <= TOO_DARK_LUX) {
                mCameraManager.setTorch(true);
            } else if (ambientLightLux >= BRIGHT_ENOUGH_LUX) {
                mCameraManager.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
