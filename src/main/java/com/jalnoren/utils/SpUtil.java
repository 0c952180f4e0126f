/*
 * Every call fetches the private preference file named jalnoren through App, so App.onCreate must
 * have run first.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * The app's SharedPreferences.
 */
public class SpUtil {

    private static SharedPreferences sp() {
        return App.get().getSharedPreferences("jalnoren", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        sp().edit().putBoolean(key, value).apply();
    }
}
