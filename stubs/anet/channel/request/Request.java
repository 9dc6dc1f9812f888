// Stand-in for the Alibaba networking SDK (anet.channel): one HTTP request as a session sends it.
package anet.channel.request;

import anet.channel.util.HttpUrl;

import java.util.Collections;
import java.util.Map;

public class Request {

    private final HttpUrl url;
    private final String method;
    private final Map<String, String> headers;
    private final byte[] body;
    private final int connectTimeout;
    private final int readTimeout;
    private final boolean followRedirect;

    public Request(HttpUrl url, String method, Map<String, String> headers, byte[] body,
                   int connectTimeout, int readTimeout, boolean followRedirect) {
        this.url = url;
        this.method = method == null ? "GET" : method.toUpperCase();
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.body = body;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.followRedirect = followRedirect;
    }

    public HttpUrl getHttpUrl() {
        return url;
    }

    public String getHost() {
        return url.host();
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isFollowRedirect() {
        return followRedirect;
    }
}
