/*
 * Paths on external storage. checkDirExist is true only for an existing directory.
 * createDir2SDCard also makes missing parents and returns false when the directory already exists.
 */
package com.jalnoren.utils;

import android.os.Environment;

import java.io.File;

public class SDCardUtil {

    /**
     * The external storage root, ending in "/".
     */
    public static String getSDPATH() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    public static boolean checkDirExist(String path) {
        return new File(path).isDirectory();
    }

    public static boolean createDir2SDCard(String path) {
        return new File(path).mkdirs();
    }
}
