/*
 * Routes the app's debug and info lines to android.util.Log. d, log and logDebug write alike at
 * debug level. logLong cuts long text into chunks so that nothing is dropped.
 */
package com.caltevio.teachat.util;

import android.util.Log;

/**
 * The app's log lines, through android.util.Log.
 */
public class Logger {
    /**
     * Log keeps about 4000 bytes of one line and drops the rest. 1000 chars stay under that even
     * when every char takes 3 bytes in UTF-8, as Chinese text does.
     */
    private static final int CHUNK_LENGTH = 1000;

    private Logger() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null", because Log rejects null text.
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * Writes a message of any length as consecutive lines of at most CHUNK_LENGTH chars.
     */
    public static void logLong(String tag, String msg) {
        String text = String.valueOf(msg);
        int start = 0;
        // A do-while loop writes an empty message as one empty line. For example, 2500 chars come
        // out as lines of 1000, 1000 and 500.
        do {
            int end = Math.min(text.length(), start + CHUNK_LENGTH);
            // A surrogate pair is not split between two lines.
            if (end < text.length() && Character.isHighSurrogate(text.charAt(end - 1))) {
                // For example, when char 999 is a high surrogate, the line holds 999 chars and the
                // next line starts with the whole pair.
                end--;
            }
            Log.d(tag, text.substring(start, end));
            start = end;
        } while (start < text.length());
    }
}
