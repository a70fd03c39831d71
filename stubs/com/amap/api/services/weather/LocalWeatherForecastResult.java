package com.amap.api.services.weather;

/**
 * Stand-in for a forecast answer (never asked for by the app).
 */
public class LocalWeatherForecastResult {
}
