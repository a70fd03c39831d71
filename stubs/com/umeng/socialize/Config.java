package com.umeng.socialize;

/**
 * Stand-in for the share SDK's global settings.
 */
public class Config {
    public static boolean DEBUG = false;
    public static String REDIRECT_URL = "";
}
