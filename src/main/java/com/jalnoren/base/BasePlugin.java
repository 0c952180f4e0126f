/*
 * Every hook is empty, so a plugin overrides only those it needs; App and BaseActivity call them
 * all.
 */
package com.jalnoren.base;

/**
 * A plugin that App creates and drives through the app's lifecycle.
 */
public class BasePlugin {

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
