/*
 * Looks up a session for the URL on the current thread, waiting up to 3000 ms, and records how
 * long that took and whether one was found. It then hands the result, the retry URL and the
 * creation flag to NetworkTask.resolveSession and sends the request on the session that comes
 * back.
 */
package app.network.task;

import anet.channel.Session;
import anet.channel.SessionCenter;
import anet.channel.entity.SessionType;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.HttpUrl;

/**
 * get connection task
 *    
 */
class SessionFetchTask implements Runnable{
	final boolean allowCreate;
	final HttpUrl retryUrl;
	final SessionCenter sessionCenter;
	final RequestStatistic statistic;
	final NetworkTask handler;
	final HttpUrl url;
	
	SessionFetchTask(NetworkTask handler, SessionCenter sessionCenter, HttpUrl url, RequestStatistic statistic, HttpUrl retryUrl, boolean allowCreate){
		this.handler = handler;
		this.sessionCenter = sessionCenter;
		this.url = url;
		this.statistic = statistic;
		this.retryUrl = retryUrl;
		this.allowCreate = allowCreate;
	}
	
	@Override
	public void run() {
		long startTime = System.currentTimeMillis();
		//noinspection deprecation
		Session session = sessionCenter.get(url, SessionType.ANY, 3000L);

		// Covers the whole blocking lookup, including the full timeout when no session is
		// returned.
		statistic.connWaitTime = System.currentTimeMillis() - startTime;
		statistic.spdyRequestSend = (session != null ? true : false);
		
		// Runs even when the lookup returned null, so handling that case is left to
		// resolveSession.
		session = handler.resolveSession(session, sessionCenter, retryUrl,allowCreate);
		handler.sendRequest(session, handler.context.request.getRequest());
	}
}
