/*
 * Formats bus route planning results for display. It turns durations and distances into Chinese
 * time and length text, builds a route title from the line names of all steps, makes a one-line
 * summary, and picks an icon for a turn action.
 */
package com.sylelin.microexpress.utils;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.sylelin.microexpress.R;

/**
 * 路线规划结果的显示工具
 */
public class AMapUtil {

    /**
     * 秒数转为易读的时间，例如3700得到“1小时1分钟”，125得到“2分钟”，59得到“59秒”
     */
    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            // Gives the minutes left after full hours and drops the seconds, so 7199 gives 1 hour
            // 59 minutes.
            return second / 3600 + "小时" + second % 3600 / 60 + "分钟";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return second + "秒";
    }

    /**
     * 米数转为易读的长度，例如12345得到“12公里”，1500得到“1.5公里”，1000得到“1000米”
     */
    public static String getFriendlyLength(int lenMeter) {
        // The test is strictly greater than, so exactly 10000 goes to the one-decimal branch as
        // 10.0 km. Above that, kilometres are truncated, so 10999 gives 10.
        if (lenMeter > 10000) {
            return lenMeter / 1000 + "公里";
        }
        if (lenMeter > 1000) {
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            return String.format("%.1f公里", lenMeter / 1000.0);
        }
        return lenMeter + "米";
    }

    /**
     * 公交方案标题：依次换乘的线路名，只步行的方案为“步行”
     */
    public static String getBusPathTitle(BusPath busPath) {
        StringBuilder title = new StringBuilder();
        for (BusStep busStep : busPath.getSteps()) {
            // Every bus line of every step is added, so a step with several lines contributes each
            // name, in list order.
            for (RouteBusLineItem busLine : busStep.getBusLines()) {
                if (title.length() > 0) {
                    title.append(" > ");
                }
                title.append(busLine.getBusLineName());
            }
        }
        return title.length() > 0 ? title.toString() : "步行";
    }

    /**
     * 公交方案描述：时间 | 距离 | 步行距离
     */
    public static String getBusPathDes(BusPath busPath) {
        // Duration, distance and walk distance are cast to int, dropping fractions before
        // formatting.
        return getFriendlyTime((int) busPath.getDuration()) + " | "
                + getFriendlyLength((int) busPath.getDistance()) + " | 步行"
                + getFriendlyLength((int) busPath.getWalkDistance());
    }

    /**
     * 路段动作对应的图标
     */
    public static int getDriveActionID(String action) {
        // Any other action, including null, gets the default icon dir1; equals on the literal
        // keeps null from throwing.
        if ("左转".equals(action)) {
            return R.drawable.dir2;
        }
        if ("右转".equals(action)) {
            return R.drawable.dir3;
        }
        return R.drawable.dir1;
    }
}
