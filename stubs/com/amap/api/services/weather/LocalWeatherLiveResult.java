package com.amap.api.services.weather;

/**
 * Stand-in for a live weather answer.
 */
public class LocalWeatherLiveResult {
    private final LocalWeatherLive mLive;

    LocalWeatherLiveResult(LocalWeatherLive live) {
        mLive = live;
    }

    public LocalWeatherLive getLiveResult() {
        return mLive;
    }
}
