/*
 * Builds the verify screen with kind 1 and place "start", runs it through create, start and
 * resume, then prints its title and the class of each plugin App started.
 */
package com.jalnoren;

import android.content.Intent;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.googleverify.R;
import com.jalnoren.plugin.googleverify.activity.VerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, the Android host here: App from the manifest, then the parent
 * check screen. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Intent intent = new Intent(App.get(), VerifyActivity.class).putExtra("kind", 1).putExtra("place", "start");
        // setup takes the screen through create, start and resume before get returns it.
        VerifyActivity screen = Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
        System.out.println("screen title: " + ((TextView) screen.findViewById(R.id.title)).getText());
        // Printed in the order App registered the plugins.
        for (Object plugin : App.get().getPlugins()) {
            System.out.println("plugin started: " + plugin.getClass().getName());
        }
    }
}
