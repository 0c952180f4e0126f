/*
 * The details map prints through its toString, as {key=value}; a null map prints null.
 */
package com.jalnoren.utils;

import java.util.HashMap;

public class MessageUtil {

    /**
     * Reports an error that a class caught in one of its methods, with any details, to the log.
     */
    public static void error(String className, String method, HashMap<String, String> details) {
        LogUtil.e(className, method + " error " + details);
    }
}
