/*
 * Guards taps against App.lastTime; the check reads it but never updates it.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

public class ApkUtil {

    private static final long CLICK_LOCK = 1000;

    /**
     * True when the tap comes within one second after the last one that App stored.
     */
    public static boolean clickLock(long clickTime) {
        // Example: with lastTime 5000 a tap at 5800 gives true and one at 6000 gives false;
        // lastTime 0 lets the first tap through.
        return clickTime - App.get().lastTime < CLICK_LOCK;
    }
}
