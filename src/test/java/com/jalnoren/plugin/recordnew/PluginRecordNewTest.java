/*
 * Tests the recording plugin against the NoAudioRecorder shadow. A start without the microphone
 * grant asks for it with code 8451, and recording starts once the grant comes back through the
 * screen. stopRecord releases the recorder even when stop throws. Playback starts and ends a media
 * player for a file in the record folder. The level and mute-listen calls report RecordState and
 * their own switch.
 */
package com.jalnoren.plugin.recordnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.plugin.googleverify.activity.VerifyActivity;
import com.jalnoren.plugin.recordnew.state.RecordState;
import com.jalnoren.plugins.interfaces.IRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoAudioRecorder.class)
public class PluginRecordNewTest {

    /**
     * Built per test so that PermissionUtil has a current activity to ask through.
     */
    private final VerifyActivity screen = Robolectric.buildActivity(VerifyActivity.class).setup().get();
    private final IRecord record = App.get().getPlugin(IRecord.class);

    @Test
    public void recordingStartsWhenTheGrantComesBack() {
        record.startRecord("cls", 0, 0, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(8451, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // Still true: recording waits for the answer before it starts.
        assertTrue(record.canRecord());

        // Grant in the shadow first so a later permission check sees it, then hand the answer to
        // the screen as the system would; BaseActivity passes it on to the plugins.
        shadowOf(App.get()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.onRequestPermissionsResult(8451, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // False now means a recording is under way.
        assertFalse(record.canRecord());
        // stopped before any audio came in: stop throws, and the recorder is released all the same
        record.stopRecord();
        assertTrue(record.canRecord());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, NoAudioRecorder.last.getState());
    }

    @Test
    public void playsTheRecording() {
        // Robolectric's player plays only sources it was told about: aaa.3gp in the record folder,
        // lasting 1000 ms with no preparation delay. So playRecord("aaa") must add the folder and
        // the .3gp ending.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(App.get(), Uri.parse(C.Path.RECORD_PATH + "/aaa.3gp")),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Catches the shadow of the player the plugin creates, to check its state.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
                player[0] = shadow;
            }
        });
        record.playRecord("aaa");
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        record.stopPlayRecord();
        // END means the player was released.
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
    }

    @Test
    public void levelAndMuteListening() {
        RecordState.decibel = 42;
        // recordAveragePower reports RecordState.decibel as it stands.
        assertEquals(42, record.recordAveragePower(), 0);
        record.startMuteListen();
        assertTrue(record.isMuteListen());
        record.stopMuteListen();
        assertFalse(record.isMuteListen());
    }
}
