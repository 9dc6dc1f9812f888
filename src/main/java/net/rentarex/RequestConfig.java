/*
 * Read-only request settings: method, URL, headers, body, both timeouts, redirect flag, retry
 * count and bizId.
 */
package net.rentarex;

import java.util.Map;

public interface RequestConfig {
    String getMethod();
    String getUrl();
    Map<String, String> getHeaders();
    String getBody();
    int getReadTimeout();
    int getConnectTimeout();
    boolean isFollowRedirect();
    int getRetryTimes();
    String getBizId();
}
