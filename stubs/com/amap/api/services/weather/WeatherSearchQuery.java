package com.amap.api.services.weather;

/**
 * Stand-in for a weather query: a city and live (1) or forecast (2).
 */
public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;
    public static final int WEATHER_TYPE_FORECAST = 2;
    private final String mCity;

    /**
     * The type is not stored.
     */
    public WeatherSearchQuery(String city, int type) {
        mCity = city;
    }

    public String getCity() {
        return mCity;
    }
}
