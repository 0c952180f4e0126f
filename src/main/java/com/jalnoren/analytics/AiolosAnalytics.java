/*
 * Callers reach the one shared recorder through get().
 */
package com.jalnoren.analytics;

import com.jalnoren.utils.LogUtil;

import java.util.Arrays;

/**
 * Stands in for the analytics service, which can't be had here: each event id and its values go
 * to the log.
 */
public class AiolosAnalytics {

    private static final AiolosAnalytics instance = new AiolosAnalytics();

    public static AiolosAnalytics get() {
        return instance;
    }

    public void recordEvent(String eventId, String... values) {
        // Arrays.toString prints the values as [a, b], or [] when none are passed.
        LogUtil.t("event " + eventId + " " + Arrays.toString(values));
    }
}
