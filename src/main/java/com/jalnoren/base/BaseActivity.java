/*
 * Base for the screens. onCreate fixes landscape, then runs initData, setContentView and initView
 * in that order, so initData runs before any view exists and initView can find views in the
 * content. onResume records the screen as App's current one and resumes every plugin, and
 * permission answers reach every plugin too.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.app.App;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenRotation();
        initData();
        setContentView(initContentView());
        initView();
    }

    protected void setScreenRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    protected void initData() {
    }

    protected abstract View initContentView();

    protected void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the plugins resume, so code they run can reach this screen through
        // getCurrentAct.
        App.get().setCurrentAct(this);
        for (BasePlugin plugin : App.get().getPlugins()) {
            plugin.onResume();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (BasePlugin plugin : App.get().getPlugins()) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
