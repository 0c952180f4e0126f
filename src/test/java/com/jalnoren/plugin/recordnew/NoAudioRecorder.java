/*
 * Replaces Robolectric's MediaRecorder shadow in tests that name it in @Config. Both fields are
 * static, so last keeps the most recent recorder that reached prepare for later state checks, and
 * failPrepare stays set until a test clears it.
 */
package com.jalnoren.plugin.recordnew;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * A recorder as a device has it right after start: no audio captured yet, so stop throws.
 * failPrepare makes prepare fail as it does when the microphone can't be had.
 */
@Implements(MediaRecorder.class)
public class NoAudioRecorder extends ShadowMediaRecorder {

    public static NoAudioRecorder last;
    public static boolean failPrepare;

    @Implementation
    @Override
    protected void prepare() {
        // Stored before the throw, so a recorder whose prepare failed can still be inspected.
        last = this;
        if (failPrepare) {
            throw new IllegalStateException("prepare failed");
        }
        super.prepare();
    }

    @Implementation
    @Override
    protected void stop() {
        throw new RuntimeException("stop failed");
    }
}
