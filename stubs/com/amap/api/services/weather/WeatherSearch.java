package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.StandInData;
import com.amap.api.services.core.AMapException;
import com.google.gson.JsonObject;

/**
 * Stand-in for the map service's weather: the live weather of the query's city from the "weather"
 * of the stand-ins' data file, answered on the main thread; an error code when the city is missing.
 */
public class WeatherSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnWeatherSearchListener mListener;
    private WeatherSearchQuery mQuery;

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        mListener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        mQuery = query;
    }

    /**
     * Answers only live weather, through onWeatherLiveSearched, whatever the query type; the SDK
     * gives a forecast for WEATHER_TYPE_FORECAST.
     */
    public void searchWeatherAsyn() {
        JsonObject data = StandInData.load();
        JsonObject weather = data.has("weather") ? data.getAsJsonObject("weather") : new JsonObject();
        final String city = mQuery.getCity();
        final JsonObject live = city != null && weather.has(city) ? weather.getAsJsonObject(city) : null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (live == null) {
                    mListener.onWeatherLiveSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                } else {
                    mListener.onWeatherLiveSearched(new LocalWeatherLiveResult(new LocalWeatherLive(city,
                            live.get("weather").getAsString(), live.get("temperature").getAsString())),
                            AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
