/*
 * Calls go in order: setSource and prepare, then begin, stop and release. getInstance gives the
 * one processor callers share, and renew swaps in a fresh one. begin starts the AudioRecord and a
 * worker thread that loops in process until stop clears running. stop joins that thread before
 * stopping the recorder, so no read is under way when the recorder stops, and the output file is
 * closed by the time stop returns.
 */
package com.jalnoren.plugin.recordnew.state;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.jalnoren.utils.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the microphone on a thread of its own, writes the samples (mono 16-bit PCM, little-endian)
 * to the source file and keeps each buffer's level in RecordState.decibel.
 */
public class AudioProcessor {

    private static final int SAMPLE_RATE = 16000;
    private static AudioProcessor instance;

    private String source;
    private AudioRecord audioRecord;
    private int bufferSize;
    /**
     * volatile so the worker thread sees the false that stop writes and leaves its loop.
     */
    private volatile boolean running;
    private Thread thread;

    /**
     * The one shared processor; renew replaces it with a new one.
     */
    public static synchronized AudioProcessor getInstance(boolean renew) {
        if (renew || instance == null) {
            instance = new AudioProcessor();
        }
        return instance;
    }

    public void setSource(String path) {
        source = path;
    }

    public void prepare() {
        // getMinBufferSize counts bytes, so each read in process takes bufferSize / 2 samples.
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    }

    public void begin() {
        running = true;
        audioRecord.startRecording();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                process();
            }
        });
        thread.start();
    }

    private void process() {
        // Two bytes per short: count is at most buffer.length, so putting 2 × count bytes never
        // passes the ByteBuffer's capacity.
        short[] buffer = new short[bufferSize / 2];
        ByteBuffer bytes = ByteBuffer.allocate(bufferSize).order(ByteOrder.LITTLE_ENDIAN);
        try (OutputStream out = new FileOutputStream(source)) {
            while (running) {
                // A count of zero or less writes nothing and leaves peak at 0, so the previous
                // level is kept.
                int count = audioRecord.read(buffer, 0, buffer.length);
                int peak = 0;
                bytes.clear();
                for (int i = 0; i < count; i++) {
                    bytes.putShort(buffer[i]);
                    // abs works on the int the short widens to, so -32768 gives 32768, not a
                    // negative value.
                    peak = Math.max(peak, Math.abs(buffer[i]));
                }
                out.write(bytes.array(), 0, bytes.position());
                // A peak of 1 or lower keeps the previous level, so the log stays positive.
                if (peak > 1) {
                    // Example: a peak of 1000 gives 20 × 3 = 60 dB, and full scale 32767 gives
                    // about 90.3.
                    RecordState.decibel = (float) (20 * Math.log10(peak));
                }
            }
        } catch (IOException e) {
            LogUtil.e(e);
        }
    }

    public void stop() {
        running = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the recorder is stopped anyway.
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
    }

    public void release() {
        audioRecord.release();
        // prepare must run again before another begin, since begin uses audioRecord.
        audioRecord = null;
    }
}
