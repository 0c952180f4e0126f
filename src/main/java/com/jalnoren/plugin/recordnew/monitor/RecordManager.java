/*
 * Manages one shared instance that records microphone audio to an AMR file, hands capture over to
 * an AudioProcessor, plays processed output files and measures AMR duration by scanning frames.
 * init must run first, because it sets the Activity used for toasts and playback and the cache
 * directory that startProcessing and playRecording build paths from. State is split between static
 * fields here and static RecordState fields such as micEnabled, decibel and muteListening.
 * startRecording creates the plain recorder, startProcessing stops it and starts the processor,
 * and stopProcessing ends the processor and zeroes the level.
 */
package com.jalnoren.plugin.recordnew.monitor;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.widget.Toast;

import com.jalnoren.plugin.recordnew.state.AudioProcessor;
import com.jalnoren.plugin.recordnew.state.RecordState;
import com.jalnoren.utils.SDCardUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 单例模式的监听管理类，其中还包括录音和播放的功能
 */
public class RecordManager {

    //录音器
    private static MediaRecorder sharedRecorder;
    /**
     * Created by startRecording, then stopped and released by startProcessing, which also clears
     * the static recording flag.
     */
    private MediaRecorder recorder;
    private static boolean recording = false;
    private static RecordManager sInstance;

    private AudioProcessor recordProcessor;
    private Activity mContext;
    private String cacheDir;

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        // The holder class is initialised on first access, so the instance is created lazily and
        // once, through class loading rather than locking.
        return RecordManager.InstanceHolder.instance;
    }

    public void init(Activity mContext) {
        this.mContext = mContext;
        System.loadLibrary("soundtouch");
        System.loadLibrary("soundstretch");
        // Directory under the external storage path, created if missing and kept in cacheDir as
        // the base for the startProcessing and playRecording paths.
        String path = SDCardUtil.getSDPATH() + "com.example.kids/bbmodule/";
        if (!SDCardUtil.checkDirExist(path)) {
            //如果文件夹不存在则需要创建文件夹
            SDCardUtil.createDir2SDCard(path);
        }
        cacheDir = path;

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    /**
     * 释放录音设备资源
     */
    public void stopSharedRecorder() {
        // Stops, resets and releases in that order, then clears the field so a second call does
        // nothing.
        if (sharedRecorder != null) {
            sharedRecorder.stop();
            sharedRecorder.reset();
            sharedRecorder.release();
            sharedRecorder = null;
        }
    }

    public boolean startRecording() {
        // While a recording is active, the call returns true without building a new recorder.
        if (!recording) {
            try {
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                // Every recording goes to this one fixed file, outside cacheDir.
                String path = SDCardUtil.getSDPATH() + "com.example.kids/bb.amr";
                recorder.setOutputFile(path);
                recorder.prepare();
                recorder.start();//开始录制
                // Set only after start succeeds, so any failure above leaves the flag false and
                // the method returns false.
                recording = true;
            } catch (Exception e) {
                e.printStackTrace();//录音设备未录
                // The recorder of the failed attempt is released, so none is left half set up.
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
                // The toast must be shown on the UI thread, and it needs the mContext set by init.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //调用主线程
                        Toast.makeText(mContext, "The device is not recording!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        return recording;
    }

    /**
     * 开始处理录音
     *
     * @param outSoundPath 声音的路径
     */
    public void startProcessing(String outSoundPath, float peakLevel, float sensitivity, float micVolume) {
        // A second call while the processor runs is ignored, and the stored parameters stay
        // unchanged.
        if (!RecordState.micEnabled) {
            //开启实时滚动录音
            RecordState.peakLevel = peakLevel;
            RecordState.sensitivity = sensitivity;
            RecordState.micVolume = micVolume;
            RecordState.soundPath = cacheDir + outSoundPath;
            // The plain recorder is stopped and released before the processor starts, so the two
            // never run at the same time. stop throws if no audio was captured yet; the recorder is
            // released all the same, and a later startRecording starts a new one.
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                recorder.release();
                recorder = null;
                recording = false;
            }
            // The processor is set up in order: source path, prepare, then begin. micEnabled is
            // set only after begin returns.
            recordProcessor = AudioProcessor.getInstance(false);
            recordProcessor.setSource(RecordState.soundPath);
            recordProcessor.prepare();
            recordProcessor.begin();
            RecordState.micEnabled = true;
        }
    }

    /**
     * 停止处理录音
     */
    public void stopProcessing() {

        if (RecordState.micEnabled) {

            // The processor reference itself is kept, and startProcessing fetches one again from
            // getInstance.
            if (recordProcessor != null) {
                recordProcessor.stop();
                recordProcessor.release();
                RecordState.micEnabled = false;
                // Zeroing decibel makes getAmplitude report 0 once processing stops.
                RecordState.decibel = 0;
            }

        }
    }

    //播放处理过的录音文件的播放器
    private MediaPlayer player;

    /**
     * 播放处理过的录音文件
     */
    public void playRecording(String suffix) {
        try {
            System.out.println("================");
            System.out.println("播放录音文件");
            System.out.println("================");
            // Example: suffix ".mp3" plays cacheDir + "output.mp3".
            String mp3Name = cacheDir + "output" + suffix;
            // Any earlier player is released first.
            stopPlaying();
            Uri mp3Uri = Uri.fromFile(new File(mp3Name));
            player = new MediaPlayer();
            // Errors from setting the source, prepare or start are printed and swallowed. A player
            // left unstarted is released by the next stopPlaying.
            player.setDataSource(mContext, mp3Uri);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 试图停止播放处理过的录音
     */
    public void stopPlaying() {
        try {
            if (player != null) {
                // Only a player that is still playing is stopped. Any player, also one that
                // finished or failed, is released and cleared.
                if (player.isPlaying()) {
                    System.out.println("================");
                    System.out.println("停止正在播放录音文件的声音");
                    System.out.println("================");
                    player.stop();
                }
                player.release();
                player = null;
            }
        } catch (Exception e) {
            System.out.println("================");
            System.out.println("停止播放录音文件异常");
            System.out.println("================");
            e.printStackTrace();
        }
    }

    public long getRecordingDuration(String path) throws IOException {
        File amrFile = new File(path);
        //计算时长
        int[] packedSize = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(amrFile, "r");
            long amrLength = amrFile.length();
            // Scanning starts at offset 6, skipping the first six bytes.
            int pos = 6;                                        //帧索引开始的位置
            int frameCount = 0;                                 //帧的数目
            int packedPos;
            long extra;                                         //结束时附加的时长修正
            byte[] frameHeader = new byte[1];                   //用来储存帧头标记的临时数据
            while (true) {
                // The loop ends in one of two ways. A read at exactly the file length returns no
                // byte and gives extra = (length - 6) / 650, so 1006 bytes gives 1. A step past
                // the end gives extra = -1.
                if (pos <= amrLength) {
                    randomAccessFile.seek(pos);
                    if (randomAccessFile.read(frameHeader, 0, 1) != 1) {
                        extra = 0L;
                        if (amrLength > 0L) {
                            extra = (amrLength - 6L) / 650L;
                        }
                        break;
                    }
                    // Example: header byte 0x3C gives (0x3C >> 3) & 0x0F = 7 and table entry 31,
                    // so pos advances by 32.
                    packedPos = (frameHeader[0] >> 3) & 0x0F;
                    pos += packedSize[packedPos] + 1;
                    frameCount++;
                } else {
                    extra = -1L;
                    break;
                }
            }
            // 修正值 + 帧数*20
            return extra + frameCount * 20;
        } finally {
            // The file is closed in finally even when seek or read throws, and the IOException
            // still reaches the caller.
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    /**
     * Static reader of the level held in RecordState. stopProcessing sets it to 0.
     */
    public static float getAmplitude() {
        return RecordState.decibel;
    }


    /**
     * These three methods only set or read RecordState.muteListening: enableCapture sets it true,
     * and disableCapture sets it false.
     */
    public void enableCapture() {
        RecordState.muteListening = true;
    }

    public boolean isCapturing() {
        return RecordState.muteListening;
    }

    public void disableCapture() {
        RecordState.muteListening = false;
    }

    private static class InstanceHolder {
        private static final RecordManager instance = new RecordManager();
    }
}
