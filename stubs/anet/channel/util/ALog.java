// Stand-in for the Alibaba networking SDK (anet.channel): its log helper, written to android.util.Log.
package anet.channel.util;

import android.util.Log;

public class ALog {

    private static final String TAG = "anet";

    /**
     * Levels as the callers pass them: 0 verbose, 1 debug, 2 info, 3 warn, 4 error; a level is
     * printed when android.util.Log would print its priority for the tag "anet".
     */
    public static boolean isPrintLog(int level) {
        return Log.isLoggable(TAG, Log.VERBOSE + level);
    }

    public static void d(String tag, String msg, String seq, Object... kvs) {
        if (isPrintLog(1)) {
            Log.d(tag, format(msg, seq, kvs));
        }
    }

    public static void i(String tag, String msg, String seq, Object... kvs) {
        if (isPrintLog(2)) {
            Log.i(tag, format(msg, seq, kvs));
        }
    }

    public static void e(String tag, String msg, String seq, Object... kvs) {
        Log.e(tag, format(msg, seq, kvs));
    }

    public static void e(String tag, String msg, String seq, Throwable tr, Object... kvs) {
        Log.e(tag, format(msg, seq, kvs), tr);
    }

    /** "[seq] msg key:value key:value" */
    private static String format(String msg, String seq, Object... kvs) {
        StringBuilder sb = new StringBuilder();
        if (seq != null) {
            sb.append('[').append(seq).append("] ");
        }
        sb.append(msg);
        if (kvs != null) {
            for (int i = 0; i + 1 < kvs.length; i += 2) {
                sb.append(' ').append(kvs[i]).append(':').append(kvs[i + 1]);
            }
            if (kvs.length % 2 == 1) {
                sb.append(' ').append(kvs[kvs.length - 1]);
            }
        }
        return sb.toString();
    }
}
