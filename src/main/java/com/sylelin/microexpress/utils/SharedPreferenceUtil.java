/*
 * Wraps the private "setting" SharedPreferences file in a lazily built singleton created from
 * MicroexpressApp.mAppContext. It offers generic typed put/get pairs plus named accessors for four
 * fixed keys. Every write uses apply(), so later gets see the new value at once while the disk
 * write finishes in the background.
 */
package com.sylelin.microexpress.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylelin.microexpress.MicroexpressApp;

public class SharedPreferenceUtil {

    public static final String CHANGE_LANGUAGE = "change_language";
    public static final String CHANGE_TIMEOUT = "change_timeout";
    public static final String CHANGE_PROTOCOL = "change_protocol";
    public static final String CHANGE_WEATHER = "close_weather";

    private static SharedPreferenceUtil sInstance;
    private SharedPreferences mPrefs;

    /**
     * The first call needs MicroexpressApp.mAppContext already set, since the constructor calls
     * getSharedPreferences on it.
     */
    public static SharedPreferenceUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferenceUtil(MicroexpressApp.mAppContext);
        }
        return sInstance;
    }

    private SharedPreferenceUtil(Context context) {
        mPrefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
    
    /**
     * Returns this so writes can chain, e.g. putInt(a, 1).putBoolean(b, true), though each call
     * opens and applies its own editor.
     */
    public SharedPreferenceUtil putInt(String key, int value){
    	mPrefs.edit().putInt(key, value).apply();
    	return this;
    }
    
    public int getInt(String key, int defValue){
    	return mPrefs.getInt(key, defValue);
    }
    
    public SharedPreferenceUtil putString(String key, String value){
    	mPrefs.edit().putString(key, value).apply();
    	return this;
    }
    
    public String getString(String key, String defValue){
    	return mPrefs.getString(key, defValue);
    }
    
    public SharedPreferenceUtil putBoolean(String key, boolean value){
    	mPrefs.edit().putBoolean(key, value).apply();
    	return this;
    }
    
    public boolean getBoolean(String key, boolean defValue){
    	return mPrefs.getBoolean(key, defValue);
    }

    /**
     * 切换语言
     */
    public void setCurrentLanguage(int language) {
        mPrefs.edit().putInt(CHANGE_LANGUAGE, language).apply();
    }

    public int getCurrentLanguage() {
        // Returns 50 until setCurrentLanguage has stored a value.
        return mPrefs.getInt(CHANGE_LANGUAGE, 50);
    }

    /**
     * 切换超时时间
     */
    public void setTimeOut(int timeOut) {
        mPrefs.edit().putInt(CHANGE_TIMEOUT, timeOut).apply();
    }

    public int getTimeOut() {
        // Returns 9 until setTimeOut has stored a value.
        return mPrefs.getInt(CHANGE_TIMEOUT, 9);
    }

    /**
     * 保存 protocol 开关
     */
    public void setProtocol(boolean protocol) {
        mPrefs.edit().putBoolean(CHANGE_PROTOCOL, protocol).apply();
    }

    public boolean getProtocol() {
        return mPrefs.getBoolean(CHANGE_PROTOCOL, true);
    }

    /**
     * 是否开启天气
     */
    public void setWeather(boolean weather) {
        mPrefs.edit().putBoolean(CHANGE_WEATHER, weather).apply();
    }

    public boolean getWeather() {
        // Reads the key "close_weather" and gives true when nothing was stored, the same default
        // as getProtocol.
        return mPrefs.getBoolean(CHANGE_WEATHER, true);
    }
}
