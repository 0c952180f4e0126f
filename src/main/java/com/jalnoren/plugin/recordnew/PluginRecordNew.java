/*
 * Records microphone audio to one fixed 3GP file under C.Path.RECORD_PATH, plays that file back,
 * and forwards mute-listening and volume queries to the RecordManager singleton. startRecord
 * records at once when RECORD_AUDIO is held; otherwise it requests the permission with code 8451,
 * and onRequestPermissionsResult retries beginRecording for that code. The recorder, player and
 * recording flag are instance state shared by these methods. Each RecordManager call catches
 * exceptions, prints them, reports the method name through MessageUtil and falls back to a
 * default.
 */
package com.jalnoren.plugin.recordnew;

import android.Manifest;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.recordnew.monitor.RecordManager;
import com.jalnoren.plugin.recordnew.state.RecordState;
import com.jalnoren.plugins.interfaces.IRecord;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MessageUtil;
import com.jalnoren.utils.PermissionUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class PluginRecordNew extends BasePlugin implements IRecord {

    private MediaRecorder recorder;
    private MediaPlayer player;
    private boolean recording = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.t("onRequestPermissionsResult:" + requestCode + "== ");
        // 8451 must match the request code used in startRecord; for other codes only the base
        // class handles the result.
        if (requestCode == 8451) {
            beginRecording();
        }
    }

    private void beginRecording() {
        LogUtil.t("PLUGIN startRecord");
        // Checked again because the permission callback calls this whether or not access was
        // granted; without the permission nothing is recorded.
        if (!PermissionUtil.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            return;
        }
        // Every recording reuses this name, so a new take replaces the file that playRecord reads.
        String recordPath = C.Path.RECORD_PATH + "/aaa.3gp";
        // Releases a recorder left from an earlier call; stopRecord clears the flag, so it is set
        // true only afterwards.
        stopRecord();
        recording = true;
        try {
            File dir = new File(C.Path.RECORD_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            LogUtil.t("mkdirs error");
            e.printStackTrace();
        }
        // The old file is removed before the recorder writes to the same path.
        BBFileUtil.removeFile(recordPath);

        try {
            recorder = new MediaRecorder();
            //设置音频录入源
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置音频输出格式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            //设置音频编码格式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            //设置录制好的音频文件保存路径
            recorder.setOutputFile(recordPath);
            // MediaRecorder needs source, output format, encoder and output file configured before
            // prepare, and prepare before start.
            recorder.prepare();
            // 开始录制
            recorder.start();

            if (recorder != null) {
                float amplitude = recorder.getMaxAmplitude();
                // Amplitudes of 0 or 1 are skipped because log10 would give negative infinity or
                // 0; an amplitude of 1000 stores 20 × 3 = 60 in RecordState.decibel.
                if (amplitude > 1) {
                    RecordState.decibel = (float) (20 * Math.log10(amplitude));
                }
            }

        } catch (IOException e) {
            // Only IOException is caught here. In that case stopRecord releases the recorder and
            // clears the flag.
            LogUtil.t("startRecord error");
            e.printStackTrace();
            stopRecord();
        }
    }

    @Override
    public boolean canRecord() {
        // True whenever the flag set by beginRecording has been cleared by stopRecord or was never
        // set.
        return !recording;
    }

    /**
     * 开始录音
     */
    @Override
    public void startRecord(String cls, float scoreDiff, float duration, float score) {
        if (PermissionUtil.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            beginRecording();
        } else {
            // Recording then begins, if at all, from onRequestPermissionsResult once the request
            // with this code completes.
            PermissionUtil.requestPermission(Manifest.permission.RECORD_AUDIO, 8451);
        }
    }

    /**
     * 停止录音
     */
    @Override
    public void stopRecord() {
        // The flag is cleared first so it resets even when stop throws. MediaRecorder.stop throws
        // if no audio was captured, and the catch then releases the recorder without reset.
        recording = false;
        try {
            if (recorder == null) {
                return;
            }
            recorder.stop();
            recorder.reset();
            recorder.release();
            recorder = null;
        } catch (Exception e) {
            LogUtil.e(e);
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 播放录音
     */
    @Override
    public void playRecord(String path) {
        LogUtil.t("Plugin playRecord");
        stopPlayRecord();
        Uri uri = Uri.parse(C.Path.RECORD_PATH + "/aaa.3gp");
        player = MediaPlayer.create(App.get(), uri);
        // create() returns null when the recording cannot be opened
        if (player != null) {
            player.start();
        }
    }

    /**
     * 停止播放
     */
    @Override
    public void stopPlayRecord() {
        if (player == null) {
            return;
        }
        // After release the field is nulled, so a repeated stop, or the stop at the start of
        // playRecord, returns early.
        player.stop();
        player.reset();
        player.release();
        player = null;
    }

    /**
     * 返回工具类转化的音量等级
     */
    @Override
    public float recordAveragePower() {
        float micVolume = 0;
        try {
            // getAmplitude is called statically, so the instance returned here is discarded; the
            // result stays 0 if either call throws.
            RecordManager.getInstance();
            micVolume = RecordManager.getAmplitude();
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.error(getClass().getSimpleName(), "recordAveragePower", new HashMap<>());
        }
        return micVolume;
    }

    /**
     * 开启静音监听
     */
    @Override
    public void startMuteListen() {
        try {
            RecordManager.getInstance().enableCapture();
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.error(getClass().getSimpleName(), "startMuteListen", new HashMap<>());
        }
    }

    @Override
    public boolean isMuteListen() {
        // Stays false when the capture check throws, so callers see listening as off on failure.
        boolean listening = false;
        try {
            listening = RecordManager.getInstance().isCapturing();
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.error(getClass().getSimpleName(), "isMuteListen", new HashMap<>());
        }
        return listening;
    }

    @Override
    public void onlyMicVolumeListen() {
        try {
            RecordManager.getInstance().onPause();
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.error(getClass().getSimpleName(), "onlyMicVolumeListen", new HashMap<>());
        }
    }

    /**
     * 关闭静音监听
     */
    @Override
    public void stopMuteListen() {
        try {
            RecordManager.getInstance().disableCapture();
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtil.error(getClass().getSimpleName(), "stopMuteListen", new HashMap<>());
        }
    }

}
