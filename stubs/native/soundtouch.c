/*
 * Stand-in for the native libraries soundtouch and soundstretch, which can't be had here.
 * RecordManager.init only loads them and calls nothing in them, so this file is empty; the build
 * compiles it into libsoundtouch.so and libsoundstretch.so on java.library.path.
 */
