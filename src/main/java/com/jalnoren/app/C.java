/*
 * Holds the recordings folder, built once when the class loads from the storage root, which
 * already ends in a slash.
 */
package com.jalnoren.app;

import com.jalnoren.utils.SDCardUtil;

public class C {
    public static class Path {
        // 录音文件夹
        public static final String RECORD_PATH = SDCardUtil.getSDPATH() + "com.example.kids/record";
    }
}
