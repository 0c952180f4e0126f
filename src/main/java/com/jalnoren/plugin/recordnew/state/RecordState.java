/*
 * Holds process-wide static recording values; PluginRecordNew writes decibel after starting a
 * recorder, and the remaining fields start at zero, empty or false.
 */
package com.jalnoren.plugin.recordnew.state;

public class RecordState {
    public static float decibel = 0;
    public static float micVolume = 0f;
    public static float threshold = 0f;
    public static float sensitivity = 0f;

    public static String soundPath = "";

    public static boolean muteListening;
    public static boolean micEnabled;

    public static float peakLevel;
}
