// Stand-in for the Alipay payment SDK (not served here): billing answers unpaid. payV2 returns
// resultStatus "6001" (memo "用户取消"), unless a test's own call to setNextResult has set the
// result of the next payment.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the result the next payV2 call returns, once. */
    public static synchronized void setNextResult(String resultStatus, String result, String memo) {
        nextResult = result(resultStatus, result, memo);
    }

    /**
     * orderInfo and showPayLoading are ignored here, unlike Alipay's PayTask, which runs the
     * payment for orderInfo and returns its real outcome.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (PayTask.class) {
            Map<String, String> answer = nextResult != null ? nextResult : result("6001", "", "用户取消");
            nextResult = null;
            return answer;
        }
    }

    private static Map<String, String> result(String resultStatus, String result, String memo) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", resultStatus);
        map.put("result", result);
        map.put("memo", memo);
        return map;
    }
}
