/*
 * Holds two result codes only.
 */
package com.amap.api.services.core;

/**
 * Stand-in for the map service's result codes.
 */
public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
}
