// Stand-in for the Alibaba networking SDK (anetwork.channel.cache): its response cache control.
package anetwork.channel.cache;

import android.net.http.HttpResponseCache;

import anet.channel.util.ALog;

import java.io.IOException;

public class CacheManager {

    /**
     * The stand-in's requests go through HttpURLConnection, whose only cache is the platform's
     * installed HttpResponseCache: that cache is deleted (and so uninstalled).
     */
    public static void clearAllCache() {
        HttpResponseCache cache = HttpResponseCache.getInstalled();
        if (cache == null) {
            return;
        }
        try {
            cache.delete();
        } catch (IOException e) {
            ALog.e("anet.CacheManager", "clear cache failed", null, e);
        }
    }
}
