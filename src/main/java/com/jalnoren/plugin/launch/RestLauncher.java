/*
 * Opens the rest activity in another plugin package through RePluginPao, unless ApkUtil.clickLock
 * returns true for the current time; an accepted click stores its time and sets a trigger flag on
 * the App singleton.
 */
package com.jalnoren.plugin.launch;

import android.content.ComponentName;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.managers.TimerManager;
import com.jalnoren.plugins.pao.RePluginPao;
import com.jalnoren.utils.ApkUtil;

/**
 * 描述	：休息页
 */
public class RestLauncher {

    public void startRest() {
        long clickTime = System.currentTimeMillis();
        if (ApkUtil.clickLock(clickTime)) {
            return ;
        }
        App.get().lastTime = clickTime;
        App.get().isTriggerEvent = true;
        Intent intent = new Intent();
        // The activity is addressed by explicit package and class strings, so both must match the
        // rest plugin exactly.
        ComponentName  componentName = new ComponentName( "com.jalnoren.plugin.rest", "com.jalnoren.plugin.rest.activity.RestActivity" );
        intent.setComponent( componentName );
        TimerManager.get().isMainAct(App.get().getCurrentAct());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RePluginPao.getInstance().startActivity(App.get().getCurrentAct(), intent);
    }

    public void handleEvent(final String event, boolean onVideo) {
    }

}
