/*
 * Shared through get(). Its check gives false for a null activity rather than throwing.
 */
package com.jalnoren.managers;

import android.app.Activity;

public class TimerManager {

    private static final TimerManager instance = new TimerManager();

    public static TimerManager get() {
        return instance;
    }

    /**
     * Whether the activity is the root of its task.
     */
    public boolean isMainAct(Activity activity) {
        return activity != null && activity.isTaskRoot();
    }
}
