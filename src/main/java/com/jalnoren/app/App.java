/*
 * Application that hosts the plugins. onCreate registers each plugin under the interface callers
 * look it up by, starts them in that order, and onTerminate stops them. It also holds process-wide
 * state that others read through the static get(): the debug switch, the last tap time, and the
 * screen that BaseActivity marks as current on resume.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.googleplaynbo.PluginGooglePlayNBO;
import com.jalnoren.plugin.recordnew.PluginRecordNew;
import com.jalnoren.plugins.interfaces.IGooglePlayNBO;
import com.jalnoren.plugins.interfaces.IRecord;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plugins' host: creates each plugin under its interface and passes the app's lifecycle on to
 * them.
 */
public class App extends Application {

    private static App instance;
    private static DebugConfig debugConfig;

    public long lastTime; // 上次点击时间
    public boolean isTriggerEvent;

    private Activity currentAct;
    /**
     * LinkedHashMap keeps registration order, so plugins are created, resumed and destroyed in the
     * order they are put here.
     */
    private final Map<Class<?>, BasePlugin> plugins = new LinkedHashMap<>();

    public static App get() {
        return instance;
    }

    public static DebugConfig getDebugConfig() {
        return debugConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set before any plugin is created, so a plugin's onCreate can already
        // use App.get() and getDebugConfig().
        instance = this;
        debugConfig = new DebugConfig();
        // Debug mode follows the manifest's debuggable flag, so a release build starts with it
        // off.
        debugConfig.isOpenDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        plugins.put(IGooglePlayNBO.class, new PluginGooglePlayNBO());
        plugins.put(IRecord.class, new PluginRecordNew());
        for (BasePlugin plugin : plugins.values()) {
            plugin.onCreate();
        }
    }

    @Override
    public void onTerminate() {
        for (BasePlugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
        super.onTerminate();
    }

    public <T> T getPlugin(Class<T> type) {
        // A type that was never registered gives null, because cast passes null through.
        return type.cast(plugins.get(type));
    }

    public Collection<BasePlugin> getPlugins() {
        // The map's live values view, in registration order.
        return plugins.values();
    }

    /**
     * The last resumed screen.
     */
    public Activity getCurrentAct() {
        return currentAct;
    }

    public void setCurrentAct(Activity activity) {
        currentAct = activity;
    }

    public static class DebugConfig {
        public boolean isOpenDebug;
    }
}
