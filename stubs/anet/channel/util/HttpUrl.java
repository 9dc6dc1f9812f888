// Stand-in for the Alibaba networking SDK (anet.channel): a parsed http(s) URL.
package anet.channel.util;

import java.net.URI;
import java.net.URISyntaxException;

public class HttpUrl {

    private final String scheme;
    private final String host;
    private final int port;
    private final String path;
    private final String url;

    private HttpUrl(String scheme, String host, int port, String path, String url) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.path = path;
        this.url = url;
    }

    /** Returns null for anything that is not an absolute http or https URL with a host. */
    public static HttpUrl parse(String url) {
        if (url == null) {
            return null;
        }
        try {
            URI uri = new URI(url.trim());
            String scheme = uri.getScheme();
            if (uri.getHost() == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                return null;
            }
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            return new HttpUrl(scheme.toLowerCase(), uri.getHost(), uri.getPort(), path, uri.toString());
        } catch (URISyntaxException e) {
            return null;
        }
    }

    public String scheme() {
        return scheme;
    }

    public String host() {
        return host;
    }

    /** The explicit port, else the scheme's default. */
    public int port() {
        if (port > 0) {
            return port;
        }
        return "https".equals(scheme) ? 443 : 80;
    }

    public String path() {
        return path;
    }

    public String urlString() {
        return url;
    }

    @Override
    public String toString() {
        return url;
    }
}
