/*
 * start queues run. run hands the session lookup to SessionGetListener or SessionFetchTask, both
 * given this task. resolveSession and sendRequest are the package-visible steps that take a
 * lookup's result. The request's RequestCb then forwards data to the NetworkCallback, schedules
 * retry, or calls finish. The finished flag makes finish the single place onFinish is reported,
 * whether it comes from the callback or from cancel. The cancelled flag in context stops every
 * later step from reporting.
 */
package app.network.task;

import anet.channel.RequestCb;
import anet.channel.Session;
import anet.channel.SessionCenter;
import anet.channel.bytes.ByteArray;
import anet.channel.entity.SessionType;
import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;
import anet.channel.thread.ThreadPoolExecutorFactory;
import anet.channel.util.ALog;
import anet.channel.util.ErrorConstant;
import anet.channel.util.HttpUrl;

import anetwork.channel.aidl.Cancelable;
import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.entity.RequestConfig;
import anetwork.channel.statist.StatisticData;

import app.network.callback.NetworkCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.rentarex.lifecycle.NetworkConfigCenter;

/**
 * Runs one request: finds a session for its host (asynchronously on the first attempt, blocking on
 * a retry), sends the request on it and reports to the callback. An attempt that fails before any
 * response arrives is tried again, up to the request's retry count, queued at high priority.
 */
public class NetworkTask implements Runnable, Cancelable {

    private static final String TAG = "anet.NetworkTask";
    /**
     * Delay before a retry attempt runs: a failure at time 0 starts the next attempt about 1000 ms
     * later.
     */
    private static final long RETRY_DELAY_MS = 1000;

    /**
     * Shared with the helpers that run passes this task to. It holds the request, callback,
     * cancelled flag, current Future and the Cancellable of the request now on a session.
     */
    final CancellableTask context;
    private final RequestStatistic statistic;
    /**
     * Set once, by finish. It lets onFinish reach the callback a single time, and it makes cancel
     * return false afterwards.
     */
    private final AtomicBoolean finished = new AtomicBoolean();
    /**
     * Retries so far: 0 picks the asynchronous lookup, above 0 the inline one, and onFinish
     * compares it with getMaxRetryTimes. It is volatile because the request callback raises it and
     * run reads it, possibly on different threads.
     */
    private volatile int attempt;

    public NetworkTask(RequestConfig request, NetworkCallback callback) {
        this.context = new CancellableTask(request, callback);
        // One statistic is shared by all attempts of this task.
        this.statistic = new RequestStatistic(context.host, request.getRequest().getHttpUrl().urlString());
    }

    /** Queues the first attempt on the SDK's pool. */
    public void start() {
        // Kept in context.future so a cancel with mayInterruptIfRunning has the Future of the
        // attempt in turn; retry replaces it with the scheduled one.
        context.future = ThreadPoolExecutorFactory.submitPriorityTask(this, ThreadPoolExecutorFactory.Priority.NORMAL);
    }

    @Override
    public void run() {
        // A task cancelled while queued does no lookup; cancel has already reported the finish.
        if (context.cancelled.get()) {
            return;
        }
        Request request = context.request.getRequest();
        HttpUrl url = request.getHttpUrl();
        SessionCenter sessionCenter = SessionCenter.getInstance();
        // Read on every attempt, so a change to the fallback setting applies from the next retry
        // on.
        boolean allowCreate = NetworkConfigCenter.isFallbackEnabled();
        // First attempt: the lookup is bounded by the request's connect timeout and answers
        // through the listener.
        if (attempt == 0) {
            sessionCenter.asyncGet(url, SessionType.ANY, request.getConnectTimeout(),
                    new SessionGetListener(this, statistic, System.currentTimeMillis(), request, sessionCenter, url, allowCreate));
        } else {
            // Retries run the fetch inline on this thread instead of waiting for a listener.
            new SessionFetchTask(this, sessionCenter, url, statistic, url, allowCreate).run();
        }
    }

    /** With no session from the lookup, a new one to the URL's origin when creating is allowed. */
    Session resolveSession(Session session, SessionCenter sessionCenter, HttpUrl url, boolean allowCreate) {
        // With no session, fallback on and a URL, a new session is made. With fallback off the
        // null passes through, and sendRequest ends the task with ERROR_SESSION_INVALID.
        if (session == null && allowCreate && url != null) {
            ALog.i(TAG, "create session", context.request.traceId, "host", url.host());
            session = sessionCenter.create(url);
        }
        return session;
    }

    void sendRequest(Session session, Request request) {
        // Checked again because a lookup can complete after a cancel.
        if (context.cancelled.get()) {
            return;
        }
        if (session == null) {
            finish(ErrorConstant.ERROR_SESSION_INVALID, ErrorConstant.getErrMsg(ErrorConstant.ERROR_SESSION_INVALID));
            return;
        }
        // Each call of sendRequest gets a fresh RequestCb, so responded, index and total start
        // over for every attempt.
        final anet.channel.request.Cancelable inFlight = session.request(request, new RequestCb() {
            private boolean responded;
            private int index;
            private int total = -1;

            @Override
            public void onResponseCode(int code, Map<String, List<String>> headers) {
                // Once set, onFinish no longer retries, since the caller has already seen this
                // attempt's code and headers.
                responded = true;
                statistic.statusCode = code;
                total = contentLength(headers);
                if (!context.cancelled.get()) {
                    context.callback.onResponseCode(code, headers);
                }
            }

            @Override
            public void onDataReceive(ByteArray data) {
                if (!context.cancelled.get()) {
                    // index counts forwarded blocks only: 0, 1, 2 in arrival order.
                    context.callback.onDataReceiveSize(index++, total, data);
                }
            }

            @Override
            public void onFinish(int code, String msg) {
                // The request is no longer in flight, so there is nothing left for cancel to stop.
                context.cancellable = null;
                if (context.cancelled.get()) {
                    return;
                }
                // Example with getMaxRetryTimes() 2: failures at attempts 0 and 1 retry, and a
                // failure at attempt 2 finishes, so at most three attempts. An error after a
                // response, or any code of 0 or more, finishes at once.
                if (code < 0 && !responded && attempt < context.request.getMaxRetryTimes()) {
                    retry(code);
                } else {
                    finish(code, msg);
                }
            }
        });
        // Wraps the session's handle so cancel can reach this attempt through context.
        context.cancellable = new Cancellable() {
            @Override
            public void cancel() {
                inFlight.cancel();
            }
        };
    }

    /**
     * Ends the task and reports ERROR_REQUEST_CANCEL; with mayInterruptIfRunning a queued or running
     * attempt is also interrupted. False when the task had already ended.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // compareAndSet lets only the first cancel through; a second or concurrent call returns
        // false.
        if (finished.get() || !context.cancelled.compareAndSet(false, true)) {
            return false;
        }
        if (mayInterruptIfRunning) {
            context.cancelFuture();
        }
        context.cancelCallable();
        // Returns false if a finish from the request callback won the race.
        return finish(ErrorConstant.ERROR_REQUEST_CANCEL, ErrorConstant.getErrMsg(ErrorConstant.ERROR_REQUEST_CANCEL));
    }

    private void retry(int code) {
        // Raised before scheduling so the next run takes the retry path.
        attempt++;
        ALog.i(TAG, "retry", context.request.traceId, "attempt", attempt, "code", code);
        context.future = ThreadPoolExecutorFactory.submitScheduledTask(new HighPriorityTask(this), RETRY_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private boolean finish(int code, String msg) {
        // Whichever comes first, the request callback or cancel, reports; every later call returns
        // false without calling back.
        if (!finished.compareAndSet(false, true)) {
            return false;
        }
        // The finish code overwrites the HTTP status stored by onResponseCode.
        statistic.statusCode = code;
        statistic.totalTime = System.currentTimeMillis() - statistic.startTime;
        context.callback.onFinish(new DefaultFinishEvent(code, msg, new StatisticData(statistic)));
        return true;
    }

    /**
     * The header name is matched ignoring case, and only the first value of the first match is
     * read. " 2048" gives 2048. A missing header, an empty value list, "12a" or a number past the
     * int range gives -1.
     */
    private static int contentLength(Map<String, List<String>> headers) {
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            if ("Content-Length".equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                try {
                    return Integer.parseInt(header.getValue().get(0).trim());
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        return -1;
    }
}
