/*
 * Turns the asynchronous network callbacks into a blocking future for a remote caller. onHeaders
 * fills in the status, message and headers and opens headersLatch. onError hands over the body
 * stream and opens streamLatch. onReply fills in the final values, ends the stream and opens both
 * latches. The getters wait on the matching latch with a timeout taken from the request, and they
 * cancel the request when that wait times out.
 */
package anetwork.channel.aidl.callback;

import android.os.Build;
import android.os.RemoteException;

import anet.channel.util.ErrorConstant;

import anetwork.channel.aidl.Cancelable;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.RemoteInputStream;
import anetwork.channel.entity.RequestConfig;
import anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.rentarex.ErrorCallback;
import net.rentarex.HeaderCallback;
import net.rentarex.RequestMeta;
import net.rentarex.ResponseCallback;

public class ParcelableResponseFuture extends ParcelableFuture.Stub implements ResponseCallback, ErrorCallback, HeaderCallback {

    /**
     * Both latches count down once, and extra countDown calls have no effect, so onReply can
     * release them after onHeaders or onError has already done so.
     */
    private CountDownLatch streamLatch;
    private CountDownLatch headersLatch;
    private String errorMessage;
    private int statusCode;
    private Map<String, List<String>> headers;
    private ParcelableInputStream stream;
    private StatisticData statisticData;
    private Cancelable cancelable;
    private RequestConfig request;

    public ParcelableResponseFuture(RequestConfig request) {
        streamLatch = new CountDownLatch(1);
        headersLatch = new CountDownLatch(1);
        this.request = request;
    }

    private RemoteException createRemoteException(String msg) {
        RemoteException e = null;
        // The message constructor of RemoteException is used only from API level 15; older
        // versions get an exception without text.
        if (Build.VERSION.SDK_INT >= 15) {
            e = new RemoteException(msg);
        } else {
            e = new RemoteException();
        }
        return e;
    }

    private void awaitLatch(CountDownLatch latch) throws RemoteException {
        try {
            // Waits one second past the request's wait timeout, for example 21000 ms for 20000. It
            // then cancels the call if a Cancelable was set, and throws.
            if (!latch.await(this.request.getWaitTimeout() + 1000, TimeUnit.MILLISECONDS)) {
                if (cancelable != null) {
                    cancelable.cancel(true);
                }

                throw createRemoteException("wait time out");
            }
        } catch (InterruptedException e) {
            // An interrupt throws without cancelling the request.
            throw createRemoteException("thread interrupt");
        }
    }

    @Override
    public boolean onHeaders(int statusCode, Map<String, List<String>> headers, Object context) {
        this.statusCode = statusCode;
        errorMessage = ErrorConstant.getErrMsg(statusCode);

        this.headers = headers;
        headersLatch.countDown();

        return false;
    }

    @Override
    public String getErrorMessage() throws RemoteException {
        this.awaitLatch(this.headersLatch);
        return this.errorMessage;
    }

    @Override
    public StatisticData getStatisticData() {
        // Does not wait, so the value stays null until onReply has run.
        return this.statisticData;
    }

    @Override
    public void onError(RemoteInputStream inputStream, Object context) {
        // Expects the stream type built in this package; the cast fails for any other
        // RemoteInputStream.
        this.stream = (ParcelableInputStream) inputStream;
        streamLatch.countDown();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() throws RemoteException {
        this.awaitLatch(this.headersLatch);
        return this.headers;
    }

    @Override
    public void onReply(RequestMeta meta, Object context) {
        this.statusCode = meta.getRetryTimes();
        this.errorMessage = meta.getBizId() != null ? meta.getBizId() : ErrorConstant.getErrMsg(statusCode);
        this.statisticData = meta.getStatisticData();
        // If no stream has arrived yet, no end marker is queued, and getBodyStream then returns
        // null once the latch opens.
        if (this.stream != null) {
            this.stream.appendEof();
        }

        this.streamLatch.countDown();
        this.headersLatch.countDown();
    }

    @Override
    public RemoteInputStream getBodyStream() throws RemoteException {
        this.awaitLatch(this.streamLatch);
        return this.stream;
    }

    public void setCancelable(Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void cancel() throws RemoteException {
        // Does nothing until setCancelable has been called.
        if (this.cancelable != null) {
            this.cancelable.cancel(true);
        }
    }

    @Override
    public int getStatusCode() throws RemoteException {
        this.awaitLatch(headersLatch);
        return statusCode;
    }
}
