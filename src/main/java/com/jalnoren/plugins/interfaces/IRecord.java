/*
 * Recording, playback and microphone-level calls, fetched with App.getPlugin(IRecord.class) under
 * which App registers the recording plugin.
 */
package com.jalnoren.plugins.interfaces;

public interface IRecord {

    boolean canRecord();

    void startRecord(String cls, float scoreDiff, float duration, float score);

    void stopRecord();

    void playRecord(String path);

    void stopPlayRecord();

    float recordAveragePower();

    void startMuteListen();

    boolean isMuteListen();

    void onlyMicVolumeListen();

    void stopMuteListen();
}
