package com.amap.api.services.weather;

/**
 * Stand-in for a city's live weather.
 */
public class LocalWeatherLive {
    private final String mCity;
    private final String mWeather;
    private final String mTemperature;

    /**
     * Lacks the SDK's wind, humidity and report time.
     */
    LocalWeatherLive(String city, String weather, String temperature) {
        mCity = city;
        mWeather = weather;
        mTemperature = temperature;
    }

    public String getCity() {
        return mCity;
    }

    public String getWeather() {
        return mWeather;
    }

    public String getTemperature() {
        return mTemperature;
    }
}
