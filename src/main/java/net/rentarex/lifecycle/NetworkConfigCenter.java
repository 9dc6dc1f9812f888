/*
 * Holds process-wide network settings in static volatile fields: protocol and feature switches,
 * timeouts, a biz-id list, a host white list, and per-host path lists for white URLs and for
 * degrade. Setters write their field. Each update method parses a JSON string into a fresh
 * collection and publishes it in a single assignment, and the four matchers read through a local
 * copy of that field. An empty string passed to a list updater sets the list to null, and every
 * matcher treats null as no match. The cache flag, local-instance and spdy-on-bind-failure values
 * are also saved to default SharedPreferences, and loadPreferences reads them back.
 */
package net.rentarex.lifecycle;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.statist.RequestStatistic;
import anet.channel.strategy.dispatch.HttpDispatcher;
import anet.channel.strategy.utils.HostUtils;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;

import anetwork.channel.http.NetworkSdkSetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkConfigCenter {
    /**
     * Last cache flag set. setCacheFlag compares new values against it and clears all cached data
     * when the flag changes; it is persisted under "Cache.Flag".
     */
    private static volatile long cacheFlag = 0;
    private static volatile boolean quicEnabled = true;
    private static volatile boolean spdyEnabled = true;
    private static volatile boolean http2Enabled = true;
    private static volatile boolean sslEnabled = true;
    private static volatile boolean configLoaded = false;
    private static volatile boolean ipv6Enabled = true;
    /**
     * Biz ids from updateRequestWhiteList, or null when none are set. isWhiteListedHost compares
     * its argument against these entries, ignoring case.
     */
    private static volatile CopyOnWriteArrayList<String> whiteList;
    private static volatile Lifecycle configListener;
    /**
     * Sentinel that stands for a "*" entry in the white URL and degrade maps. The matchers test it
     * by reference, and nothing in this class adds elements to it.
     */
    private static final List<String> wildcardList = new ArrayList<>();
    private static volatile int defaultTimeout = 10000;
    private static volatile boolean dnsEnabled = true;
    private static volatile boolean traceEnabled = false;
    private static volatile int keepAliveTimeout = 60000;
    /**
     * Valid hosts from the "host" array passed to updateHostWhiteList; null means
     * isHostWhiteListed matches nothing.
     */
    private static volatile CopyOnWriteArrayList<String> hostWhiteList = null;
    /**
     * Maps a host to its path-prefix list, or to wildcardList for every path. Built by
     * updateWhiteUrlList and read by isWhiteUrl.
     */
    private static volatile ConcurrentHashMap<String, List<String>> whiteUrlMap;
    /**
     * Same shape as whiteUrlMap; built by updateDegradeList and read by isDegradeUrl.
     */
    private static volatile ConcurrentHashMap<String, List<String>> degradeMap = null;
    private static volatile boolean dispatchEnabled = true;
    private static volatile boolean pipeliningEnabled = false;
    private static volatile boolean localInstanceEnabled = false;
    private static volatile boolean degradeEnabled = false;
    private static volatile boolean allowSpdyOnBindFailure = true;
    private static volatile boolean fallbackEnabled = true;

    public static boolean isTraceEnabled() {
        return traceEnabled;
    }

    public static int getKeepAliveTimeout() {
        return keepAliveTimeout;
    }

    public static int getDefaultTimeout() {
        return defaultTimeout;
    }

    /**
     * Restores the three persisted values, using the same keys as their setters and defaults equal
     * to the field initializers. Every other setting starts from its initializer in each process.
     */
    public static void loadPreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NetworkSdkSetting.getContext());
        cacheFlag = prefs.getLong("Cache.Flag", 0);
        localInstanceEnabled = prefs.getBoolean("CHANNEL_LOCAL_INSTANCE_ENABLE", false);
        allowSpdyOnBindFailure = prefs.getBoolean("ALLOW_SPDY_WHEN_BIND_SERVICE_FAILED", true);

    }

    /**
     * True only when both sslEnabled and configLoaded are set; isSslEnabled reports sslEnabled on
     * its own.
     */
    public static boolean isSslReady() {
        return sslEnabled && configLoaded;
    }

    /**
     * Matches on the whole string, ignoring case, with no suffix or wildcard handling: "A.b.c"
     * matches entry "a.b.c", but "x.a.b.c" does not. A null or empty host, or a null list, gives
     * false.
     */
    public static boolean isWhiteListedHost(String host) {
        if (TextUtils.isEmpty(host)){
            return false;
        }
        CopyOnWriteArrayList<String> hostList = whiteList;
        if (whiteList == null) {
            return false;
        }
        // Iterating a CopyOnWriteArrayList walks a snapshot, so a concurrent change to the list
        // cannot throw during the loop.
        for(String whiteHost: hostList) {
            if (host.equalsIgnoreCase(whiteHost)){
                return true;
            }
        }
        return false;
    }

    public static boolean isDegradeEnabled() {
        return degradeEnabled;
    }

    public static boolean isLocalInstanceEnabled() {
        return localInstanceEnabled;
    }

    public static boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public static boolean isIpv6Enabled() {
        return ipv6Enabled;
    }

    public static boolean isSslEnabled() {
        return sslEnabled;
    }

    public static boolean isDispatchEnabled() { return dispatchEnabled;}

    public static boolean isDnsEnabled() { return dnsEnabled; }

    /**
     * Compares statistics.host against hostWhiteList, ignoring case. A null statistics object, a
     * null list or an empty host each gives false.
     */
    public static boolean isHostWhiteListed(RequestStatistic statistics) {
        if (statistics == null) {
            return false;
        }
        CopyOnWriteArrayList<String> hostList = hostWhiteList;
        if (hostList == null) {
            return false;
        } else if (TextUtils.isEmpty(statistics.host)) {
            return false;
        }
        for(String whiteHost: hostList) {
            if (statistics.host.equalsIgnoreCase(whiteHost)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isQuicEnabled() { return quicEnabled; }

    public static boolean isSpdyEnabled() { return spdyEnabled; }

    /**
     * Looks up the URL's host as an exact map key. It then accepts the URL if the host maps to
     * wildcardList, or if the path starts with any listed prefix.
     */
    public static boolean isWhiteUrl(HttpUrl httpUrl) {
        if (httpUrl == null) {
            return false;
        }
        ConcurrentHashMap<String, List<String>> whiteMap = whiteUrlMap;
        if (whiteMap == null) {
            return false;
        }
        List<String> pathList = whiteMap.get(httpUrl.host());
        if (pathList == null) {
            return false;
        }
        // Reference comparison: only the shared sentinel stands for "*", and no list of real
        // prefixes is ever that object.
        if (pathList == wildcardList) {
            return true;
        }
        for(String path: pathList) {
            // Plain string prefix test that ignores path segments: entry "/api" accepts "/api/v1"
            // and also "/apix".
            if (httpUrl.path().startsWith(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the same lookup and prefix rules as isWhiteUrl to degradeMap.
     */
    public static boolean isDegradeUrl(HttpUrl httpUrl) {
        if (httpUrl == null) {
            return false;
        }
        ConcurrentHashMap<String, List<String>> degradeHostMap = degradeMap;
        if (degradeHostMap == null) {
            return false;
        }

        List<String> pathList = degradeHostMap.get(httpUrl.host());
        if (pathList == null) {
            return false;
        }
        if (pathList == wildcardList) {
            return true;
        }
        for(String path: pathList) {
            if (httpUrl.path().startsWith(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The field changes at once. apply() saves the preference in the background under the key that
     * loadPreferences reads.
     */
    public static void setAllowSpdyOnBindFailure(boolean value) {
        allowSpdyOnBindFailure = value;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NetworkSdkSetting.getContext()).edit();
        editor.putBoolean("ALLOW_SPDY_WHEN_BIND_SERVICE_FAILED", allowSpdyOnBindFailure);
        editor.apply();
    }

    public static void setCacheFlag(long value) {
        // Acts only on a change, so setting the current value again neither rewrites the
        // preference nor clears the cache. A change, such as 0 to 1, is logged, saved under
        // "Cache.Flag", and then triggers CacheManager.clearAllCache.
        if (value != cacheFlag) {
            ALog.i("anet.NetworkConfigCenter", "set cache flag", null, "old", cacheFlag, "new", value);
            cacheFlag = value;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NetworkSdkSetting.getContext()).edit();
            editor.putLong("Cache.Flag", cacheFlag);
            editor.apply();
            anetwork.channel.cache.CacheManager.clearAllCache();
        }
    }

    public static void setKeepAliveTimeout(int timeout) {
        keepAliveTimeout = timeout;
    }

    public static void updateHosts(String hosts) {
        // Outside the target process, the call returns without parsing or dispatching anything.
        if (!GlobalAppRuntimeInfo.isTargetProcess()) {
            return;
        }
        try {
            // Expects a JSON array of host strings. Input that is not a JSON array, an empty
            // string included, is logged, and nothing reaches the dispatcher.
            JSONArray jsonArray = new JSONArray(hosts);
            int length = jsonArray.length();
            List<String> hostList = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                String host = jsonArray.getString(i);
                // Entries rejected by HostUtils.isValidHost are dropped without a log; a JSON error
                // drops the whole batch.
                if (HostUtils.isValidHost(host)) {
                    hostList.add(host);
                }
            }
            HttpDispatcher.getInstance().addHosts(hostList);
        } catch (JSONException e) {
            ALog.e("anet.NetworkConfigCenter", "parse hosts failed", null, e);
        }
    }

    /**
     * Sets fallbackEnabled.
     */
    public static void setFallbackEnabled(boolean value) {
        fallbackEnabled = value;
    }

    public static void setPipeliningEnabled(boolean value){
        pipeliningEnabled = value;
    }

    /**
     * Takes the same JSON object format as updateWhiteUrlList and builds the map that degradeMap
     * points to. A null or empty string sets degradeMap to null.
     */
    public static void updateDegradeList(String degradeListStr) {
        if (ALog.isPrintLog(2)) {
            ALog.i("anet.NetworkConfigCenter", "setDegradeRequestList", null, "Degrade List", degradeListStr);
        }
        if (TextUtils.isEmpty(degradeListStr)) {
            degradeMap = null;
            return;
        }
        ConcurrentHashMap<String, List<String>> degradeHostMap = new ConcurrentHashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(degradeListStr);
            Iterator<String> allHosts = jsonObject.keys();
            while (allHosts.hasNext()) {
                String host = allHosts.next();
                Object pathObj = jsonObject.get(host);
                // Only the exact string "*" maps the host to the wildcard sentinel. Other values
                // that are not arrays, such as numbers or objects, are skipped.
                if ("*".equals(pathObj)) {
                    degradeHostMap.put(host, wildcardList);
                } else if (pathObj instanceof JSONArray) {
                    try {
                        JSONArray jsonArray = (JSONArray) pathObj;
                        int length = jsonArray.length();
                        List<String> pathList = new ArrayList<>(length);
                        // Non-string elements are dropped, and a host left with no paths gets no
                        // entry: {"h":["/a",1]} gives h → ["/a"], while {"h":[]} adds nothing.
                        for (int i = 0; i < length; i++) {
                            Object path = jsonArray.get(i);
                            if (path instanceof String) {
                                pathList.add((String) path);
                            }
                        }
                        if (!pathList.isEmpty()) {
                            degradeHostMap.put(host, pathList);
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        } catch (JSONException e) {
            ALog.e("anet.NetworkConfigCenter", "parse jsonObject failed", null, e);
        }
        // Published even after a parse error, when the map is still empty. The previous degrade
        // list is then replaced rather than kept, and isDegradeUrl returns false for every URL.
        degradeMap = degradeHostMap;
    }

    /**
     * The field changes at once, and the value is saved under the key that loadPreferences reads.
     */
    public static void setLocalInstanceEnabled(boolean value) {
        localInstanceEnabled = value;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NetworkSdkSetting.getContext()).edit();
        editor.putBoolean("CHANNEL_LOCAL_INSTANCE_ENABLE", localInstanceEnabled);
        editor.apply();
    }

    public static void setIpv6Enabled(boolean value) {
        ipv6Enabled = value;
    }

    /**
     * Unregisters the current listener before registering the new one, then stores it. Passing
     * null only unregisters; passing the current listener again unregisters it and then registers
     * it again.
     */
    public static void setConfigListener(Lifecycle configListener) {
        if (NetworkConfigCenter.configListener != null) {
            NetworkConfigCenter.configListener.unRegister();
        }
        if (configListener != null) {
            configListener.register();
        }
        NetworkConfigCenter.configListener = configListener;
    }

    /**
     * Expects an object with a "host" array, and invalid hosts are dropped. Unlike the path maps,
     * a parse error or a missing "host" key skips the assignment and keeps the previous list.
     */
    public static void updateHostWhiteList(String whiteListStr) {
        if (TextUtils.isEmpty(whiteListStr)) {
            hostWhiteList = null;
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(whiteListStr);
            JSONArray jsonArray = jsonObject.getJSONArray("host");
            int length = jsonArray.length();
            CopyOnWriteArrayList<String> hostList = new CopyOnWriteArrayList<>();
            for (int i = 0; i < length; i++) {
                String host = jsonArray.getString(i);
                if (HostUtils.isValidHost(host)) {
                    hostList.add(host);
                }
            }
            hostWhiteList = hostList;
        } catch (JSONException e) {
            ALog.e("anet.NetworkConfigCenter", "parse hosts failed", null, e);
        }
    }

    public static void setHttp2Enabled(boolean value) {
        http2Enabled = value;
    }

    public static void setDispatchEnabled(boolean value) {
        dispatchEnabled = value;
    }

    /**
     * Expects a JSON array; empty strings are dropped and order is kept. A parse error keeps the
     * previous list, while an empty input string clears it to null.
     */
    public static void updateRequestWhiteList(String whiteListStr) {
        if (ALog.isPrintLog(2)) {
            ALog.i("anet.NetworkConfigCenter", "updateRequestWhiteList", null, "White List", whiteListStr);
        }
        if (TextUtils.isEmpty(whiteListStr)) {
            whiteList = null;
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(whiteListStr);
            int length = jsonArray.length();
            CopyOnWriteArrayList<String> bizIdList = new CopyOnWriteArrayList<>();
            for (int i = 0; i < length; i++) {
                String bizId = jsonArray.getString(i);
                if (!bizId.isEmpty()) {
                    bizIdList.add(bizId);
                }
            }
            whiteList = bizIdList;
        } catch (JSONException e) {
            ALog.e("anet.NetworkConfigCenter", "parse bizId failed", null, e);
        }
    }

    /**
     * Stored as given, with no range check; getDefaultTimeout returns it unchanged.
     */
    public static void setDefaultTimeout(int timeout) {
        defaultTimeout = timeout;
    }

    public static void setDnsEnabled(boolean value) {
        dnsEnabled = value;
    }

    public static void setSpdyEnabled(boolean value) {
        ALog.i("anet.NetworkConfigCenter", "[setSpdyEnabled]", null, "enable", value);
        spdyEnabled = value;
    }

    // Expects a JSON object mapping each host to "*" or to an array of path prefixes.
    public static void updateWhiteUrlList(String urlListStr) {
        if (ALog.isPrintLog(2)) {
            ALog.i("anet.NetworkConfigCenter", "updateWhiteUrlList", null, "White List", urlListStr);
        }
        if (TextUtils.isEmpty(urlListStr)) {
            whiteUrlMap = null;
            return;
        }
        // Built fresh, so readers still holding the old map are unaffected. The entry rules match
        // those in updateDegradeList: "*" becomes the sentinel, non-string paths are dropped, and
        // hosts with no paths get no entry.
        ConcurrentHashMap<String, List<String>> pathMap = new ConcurrentHashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(urlListStr);
            Iterator<String> allHosts = jsonObject.keys();
            while (allHosts.hasNext()) {
                String host = allHosts.next();
                Object pathObj = jsonObject.get(host);
                if ("*".equals(pathObj)) {
                    pathMap.put(host, wildcardList);
                } else if (pathObj instanceof JSONArray) {
                    try {
                        JSONArray jsonArray = (JSONArray) pathObj;
                        int length = jsonArray.length();
                        List<String> pathList = new ArrayList<>(length);
                        for (int i = 0; i < length; i++) {
                            Object path = jsonArray.get(i);
                            if (path instanceof String) {
                                pathList.add((String) path);
                            }
                        }
                        if (!pathList.isEmpty()) {
                            pathMap.put(host, pathList);
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        } catch (JSONException e) {
            ALog.e("anet.NetworkConfigCenter", "parse jsonObject failed", null, e);
        }
        // Published even after a parse error, when the map is still empty. The previous white URL
        // list is then dropped, and isWhiteUrl rejects every URL.
        whiteUrlMap = pathMap;
    }

}
