/*
 * A static registry of live activities, filled by BaseActivity. finishAll finishes each one not
 * already finishing, to quit the whole app at once.
 */
package com.sylelin.microexpress.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有存活的Activity，用于一次退出程序
 */
public class ActivityCollector {
    /**
     * Accessed without synchronization; the lifecycle callbacks that change it run on the main
     * thread.
     */
    private static List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * 结束所有Activity
     */
    public static void finishAll() {
        // Iterates a copy, so removeActivity calls triggered by finishing cannot change the list
        // being walked.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
