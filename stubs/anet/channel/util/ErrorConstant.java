// Stand-in for the Alibaba networking SDK (anet.channel): its error codes and their messages.
package anet.channel.util;

import android.util.SparseArray;

public class ErrorConstant {

    public static final int ERROR_UNKNOWN = -100;
    public static final int ERROR_SESSION_INVALID = -101;
    public static final int ERROR_REQUEST_TIME_OUT = -102;
    public static final int ERROR_REQUEST_CANCEL = -103;
    public static final int ERROR_IO_EXCEPTION = -104;

    private static final SparseArray<String> MESSAGES = new SparseArray<>();

    static {
        MESSAGES.put(ERROR_UNKNOWN, "unknown error");
        MESSAGES.put(ERROR_SESSION_INVALID, "no session for the host");
        MESSAGES.put(ERROR_REQUEST_TIME_OUT, "request timed out");
        MESSAGES.put(ERROR_REQUEST_CANCEL, "request cancelled");
        MESSAGES.put(ERROR_IO_EXCEPTION, "io exception");
    }

    /** The message of one of the codes above, "SUCCESS" for 2xx, else "HTTP <code>". */
    public static String getErrMsg(int code) {
        String msg = MESSAGES.get(code);
        if (msg != null) {
            return msg;
        }
        if (code >= 200 && code < 300) {
            return "SUCCESS";
        }
        return code > 0 ? "HTTP " + code : MESSAGES.get(ERROR_UNKNOWN);
    }
}
