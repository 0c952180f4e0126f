/*
 * Shared through getInstance. The given screen starts the intent, so the intent's component and
 * flags decide what opens.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;
import android.content.Intent;

/**
 * Stands in for the plugin framework that loads the rest plugin, which can't be had here: the
 * activity starts the intent itself.
 */
public class RePluginPao {

    private static final RePluginPao instance = new RePluginPao();

    public static RePluginPao getInstance() {
        return instance;
    }

    public void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
