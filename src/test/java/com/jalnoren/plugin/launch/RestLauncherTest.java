/*
 * Checks that RestLauncher starts the rest screen from the current screen with only NEW_TASK set,
 * records the tap in App, and ignores a second call within the click lock.
 */
package com.jalnoren.plugin.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.plugin.googleverify.activity.VerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestLauncherTest {

    @Test
    public void startsTheRestScreenOncePerClickLock() {
        // Built first so that App has a current activity to start from.
        VerifyActivity screen = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        new RestLauncher().startRest();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(new ComponentName("com.jalnoren.plugin.rest", "com.jalnoren.plugin.rest.activity.RestActivity"),
                started.getComponent());
        // assertEquals on the whole flags value means no other flag may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        long lastTime = App.get().lastTime;
        // A stored tap time above 0 arms ApkUtil.clickLock for the next call.
        assertTrue(lastTime > 0 && App.get().isTriggerEvent);

        // The second call comes within one second, so nothing starts and lastTime is unchanged.
        new RestLauncher().startRest();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(lastTime, App.get().lastTime);
    }
}
