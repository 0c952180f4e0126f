/*
 * Deletes one file or empty directory, giving false when nothing was deleted.
 */
package com.jalnoren.utils;

import java.io.File;

public class BBFileUtil {

    public static boolean removeFile(String path) {
        return new File(path).delete();
    }
}
