/*
 * Tests RecordManager's AMR duration estimate and its switch between the MediaRecorder and raw
 * microphone processing. A failed prepare returns false. Processing writes the tone's samples and
 * sets the level. Stopping resets the level and frees the microphone, and a later recording starts
 * again.
 */
package com.jalnoren.plugin.recordnew.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.plugin.googleverify.activity.VerifyActivity;
import com.jalnoren.plugin.recordnew.NoAudioRecorder;
import com.jalnoren.plugin.recordnew.state.RecordState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NoAudioRecorder.class)
public class RecordManagerTest {

    private final RecordManager manager = RecordManager.getInstance();

    /** An AMR file: the 6-byte header, then frames of a 0x3C header byte and a 31-byte body. */
    private static String amr(int frames, int cut) throws IOException {
        File file = File.createTempFile("voice", ".amr");
        // cut removes bytes from the end, shortening the last frame; 50 frames with cut 0 make 6 +
        // 1600 = 1606 bytes.
        byte[] data = new byte[6 + 32 * frames - cut];
        System.arraycopy("#!AMR\n".getBytes(), 0, data, 0, 6);
        // Marks every 32nd byte from offset 6 as a frame header, including the start of a cut last
        // frame.
        for (int pos = 6; pos < data.length; pos += 32) {
            data[pos] = 0x3C;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file.getPath();
    }

    @Test
    public void durationIsTwentyMillisecondsAFramePlusTheCorrection() throws IOException {
        // 50 frames × 20 ms is 1000, plus 1600 / 650 = 2 by integer division, so 1002 is expected.
        assertEquals(50 * 20 + (50 * 32) / 650, manager.getRecordingDuration(amr(50, 0)));
        // a last frame cut short still counts, with a correction of -1
        assertEquals(50 * 20 - 1, manager.getRecordingDuration(amr(50, 10)));
    }

    @Test
    public void processingWritesTheMicrophoneAndItsLevel() throws Exception {
        // init needs a screen to work from.
        manager.init(Robolectric.buildActivity(VerifyActivity.class).setup().get());
        NoAudioRecorder.failPrepare = true;
        // The shadow's prepare throws, so startRecording must give false.
        assertFalse(manager.startRecording());
        // Kept to check later that starting processing released it.
        NoAudioRecorder failed = NoAudioRecorder.last;
        NoAudioRecorder.failPrepare = false;
        // Each read sleeps 10 ms so the worker thread doesn't spin, then fills the whole buffer.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < size; i++) {
                    // A sine of amplitude 1000; a whole buffer reaches a peak just under 1000.
                    data[offset + i] = (short) (1000 * Math.sin(i / 4.0)); // a tone
                }
                return size;
            }
        });
        // Zeroed so the wait loop below can tell when the first level arrives.
        RecordState.decibel = 0;
        manager.startProcessing("tone.pcm", 0, 0, 0);
        assertTrue(RecordState.micEnabled);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, failed.getState());
        // Waits up to 200 × 10 ms = 2 s for the worker thread's first level.
        for (int i = 0; i < 200 && RecordState.decibel == 0; i++) {
            Thread.sleep(10);
        }
        // 20 × log10(999) is about 59.99 dB; the 0.1 tolerance accepts any peak from about 988 to
        // 1000.
        assertEquals(20 * Math.log10(999), RecordState.decibel, 0.1);

        manager.stopProcessing();
        assertFalse(RecordState.micEnabled);
        // Stopping resets the level to 0.
        assertEquals(0, RecordState.decibel, 0);
        byte[] samples = Files.readAllBytes(new File(RecordState.soundPath).toPath());
        // Little-endian 16-bit samples: bytes 2 and 3 hold sample 1 with the low byte first, and
        // 1000 × sin(0.25) gives 247. The & 0xff keeps the low byte from sign-extending.
        assertEquals((short) (1000 * Math.sin(1 / 4.0)), (short) ((samples[3] << 8) | (samples[2] & 0xff)));
        // With processing stopped, the microphone is free for a recording again.
        assertTrue(manager.startRecording());

        // processing takes the microphone from the recorder; a later recording starts a new one
        manager.startProcessing("tone.pcm", 0, 0, 0);
        manager.stopProcessing();
        assertTrue(manager.startRecording());
        // The recorder prepared last is the new one, and it is recording.
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, NoAudioRecorder.last.getState());
    }
}
