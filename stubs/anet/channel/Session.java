// Stand-in for the Alibaba networking SDK (anet.channel): a connection to one origin; requests go
// out through java.net.HttpURLConnection on the SDK's thread pool.
package anet.channel;

import anet.channel.bytes.ByteArray;
import anet.channel.request.Cancelable;
import anet.channel.request.Request;
import anet.channel.thread.ThreadPoolExecutorFactory;
import anet.channel.util.ALog;
import anet.channel.util.ErrorConstant;
import anet.channel.util.HttpUrl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class Session {

    private final HttpUrl origin;
    private volatile boolean available;

    Session(HttpUrl origin) {
        this.origin = origin;
    }

    public String getHost() {
        return origin.host();
    }

    public boolean isAvailable() {
        return available;
    }

    /** Checks that the origin accepts a connection within the timeout. */
    boolean connect(int timeoutMs) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(origin.host(), origin.port()), Math.max(timeoutMs, 1));
            available = true;
        } catch (IOException e) {
            ALog.e("anet.Session", "connect failed", origin.host(), "error", e.toString());
            available = false;
        }
        return available;
    }

    /** Runs the request on the pool; the callback hears the status, the body blocks, then the end. */
    public Cancelable request(final Request request, final RequestCb cb) {
        final HttpURLConnection[] connection = new HttpURLConnection[1];
        final Future<?> future = ThreadPoolExecutorFactory.submitPriorityTask(new Runnable() {
            @Override
            public void run() {
                execute(request, cb, connection);
            }
        }, ThreadPoolExecutorFactory.Priority.NORMAL);
        return new Cancelable() {
            @Override
            public void cancel() {
                future.cancel(true);
                HttpURLConnection conn = connection[0];
                if (conn != null) {
                    conn.disconnect();
                }
            }
        };
    }

    private void execute(Request request, RequestCb cb, HttpURLConnection[] holder) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getHttpUrl().urlString()).openConnection();
            holder[0] = conn;
            conn.setRequestMethod(request.getMethod());
            conn.setConnectTimeout(request.getConnectTimeout());
            conn.setReadTimeout(request.getReadTimeout());
            conn.setInstanceFollowRedirects(request.isFollowRedirect());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (body != null && body.length > 0) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            Map<String, List<String>> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    headers.put(header.getKey(), header.getValue());
                }
            }
            cb.onResponseCode(code, headers);
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (Thread.currentThread().isInterrupted()) {
                            cb.onFinish(ErrorConstant.ERROR_REQUEST_CANCEL, ErrorConstant.getErrMsg(ErrorConstant.ERROR_REQUEST_CANCEL));
                            return;
                        }
                        ByteArray block = ByteArray.create(n);
                        System.arraycopy(buffer, 0, block.getBuffer(), 0, n);
                        cb.onDataReceive(block);
                    }
                } finally {
                    in.close();
                }
            }
            cb.onFinish(code, ErrorConstant.getErrMsg(code));
        } catch (SocketTimeoutException e) {
            cb.onFinish(ErrorConstant.ERROR_REQUEST_TIME_OUT, ErrorConstant.getErrMsg(ErrorConstant.ERROR_REQUEST_TIME_OUT));
        } catch (IOException e) {
            ALog.e("anet.Session", "request failed", origin.host(), "url", request.getHttpUrl(), "error", e.toString());
            cb.onFinish(ErrorConstant.ERROR_IO_EXCEPTION, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
