package com.amap.api.services.route;

/**
 * Stand-in for a riding answer (never asked for by the app).
 */
public class RideRouteResult {
}
