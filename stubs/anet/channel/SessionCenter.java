// Stand-in for the Alibaba networking SDK (anet.channel): the pool of sessions, one per origin.
package anet.channel;

import anet.channel.thread.ThreadPoolExecutorFactory;
import anet.channel.util.HttpUrl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionCenter {

    private static final SessionCenter INSTANCE = new SessionCenter();

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    public static SessionCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Blocks up to timeoutMs for a connected session to the URL's origin; null when the origin
     * cannot be reached. The stand-in keeps one kind of session, so every type is served by it.
     *
     * @deprecated blocks the calling thread; use asyncGet
     */
    @Deprecated
    public Session get(HttpUrl url, int type, long timeoutMs) {
        String key = url.scheme() + "://" + url.host() + ":" + url.port();
        Session session = sessions.get(key);
        if (session != null && session.isAvailable()) {
            return session;
        }
        session = new Session(url);
        if (!session.connect((int) Math.min(timeoutMs, Integer.MAX_VALUE))) {
            return null;
        }
        sessions.put(key, session);
        return session;
    }

    public void asyncGet(final HttpUrl url, final int type, final long timeoutMs, final SessionGetCallback callback) {
        ThreadPoolExecutorFactory.submitPriorityTask(new Runnable() {
            @Override
            public void run() {
                @SuppressWarnings("deprecation")
                Session session = get(url, type, timeoutMs);
                if (session != null) {
                    callback.onSessionGetSuccess(session);
                } else {
                    callback.onSessionGetFail();
                }
            }
        }, ThreadPoolExecutorFactory.Priority.NORMAL);
    }

    /** A new session to the URL's origin outside the pool, for a request that found no pooled one. */
    public Session create(HttpUrl url) {
        return new Session(url);
    }
}
