/*
 * Contract between NetworkTask and its caller. Every call comes from NetworkTask's request
 * callback or from its cancel, and nothing is forwarded once the task is cancelled.
 */
package app.network.callback;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultFinishEvent;

import java.util.List;
import java.util.Map;

/**
 * What a NetworkTask reports: the response code and headers, each body block in order, then one
 * finish event (also after a failure or a cancel, with a negative ErrorConstant code).
 */
public interface NetworkCallback {
    /**
     * Called at most once per task, because an attempt that got a response code is never retried.
     */
    void onResponseCode(int code, Map<String, List<String>> headers);

    /**
     * @param index the block's number, from 0
     * @param total the body length from Content-Length, or -1 when the response gives none
     */
    void onDataReceiveSize(int index, int total, ByteArray data);

    void onFinish(DefaultFinishEvent event);
}
