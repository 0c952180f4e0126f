/*
 * Checks go through the App context. A request needs a resumed screen, because it is made from
 * App's last resumed activity.
 */
package com.jalnoren.utils;

import android.content.pm.PackageManager;

import com.jalnoren.app.App;

public class PermissionUtil {

    public static boolean hasPermission(String permission) {
        return App.get().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks through the current screen; its onRequestPermissionsResult hands the answer to the
     * plugins.
     */
    public static void requestPermission(String permission, int requestCode) {
        // requestCode comes back unchanged to every plugin, so each plugin tells its own answers
        // apart by it.
        App.get().getCurrentAct().requestPermissions(new String[]{permission}, requestCode);
    }
}
