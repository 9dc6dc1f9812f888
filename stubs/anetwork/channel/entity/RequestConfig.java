// Stand-in for the Alibaba networking SDK (anetwork.channel.entity): a request as the SDK carries it
// between its layers, built from the caller's request description.
package anetwork.channel.entity;

import anet.channel.request.Request;
import anet.channel.util.HttpUrl;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestConfig {

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    public final String host;
    /** Names the request in logs: the bizId (or "anet") and a sequence number. */
    public final String traceId;
    public final int connectTimeout;
    public final int readTimeout;
    private final int maxRetryTimes;
    private final Request request;

    /**
     * @throws IllegalArgumentException when the URL is not an absolute http(s) URL
     */
    public RequestConfig(net.rentarex.RequestConfig config) {
        HttpUrl url = HttpUrl.parse(config.getUrl());
        if (url == null) {
            throw new IllegalArgumentException("bad url: " + config.getUrl());
        }
        String body = config.getBody();
        this.request = new Request(url, config.getMethod(), config.getHeaders(),
                body == null ? null : body.getBytes(StandardCharsets.UTF_8),
                config.getConnectTimeout(), config.getReadTimeout(), config.isFollowRedirect());
        this.host = url.host();
        this.traceId = (config.getBizId() != null ? config.getBizId() : "anet") + "." + SEQUENCE.incrementAndGet();
        this.connectTimeout = config.getConnectTimeout();
        this.readTimeout = config.getReadTimeout();
        this.maxRetryTimes = Math.max(config.getRetryTimes(), 0);
    }

    public Request getRequest() {
        return request;
    }

    public int getMaxRetryTimes() {
        return maxRetryTimes;
    }

    /** How long a caller waits for the whole request: every attempt's connect and read time. */
    public int getWaitTimeout() {
        return (connectTimeout + readTimeout) * (maxRetryTimes + 1);
    }
}
