/*
 * Callback form of the session lookup, invoked when an asynchronous get finishes. Both outcomes
 * record connWaitTime from startTime and then send the request. On success the delivered session
 * is used directly and spdyRequestSend is set; on failure spdyRequestSend is left as is and
 * resolveSession is asked, with a null session, the URL and the creation flag, for the session to
 * use.
 */
package app.network.task;

import anet.channel.Session;
import anet.channel.SessionCenter;
import anet.channel.SessionGetCallback;
import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;

class SessionGetListener implements SessionGetCallback{
	final NetworkTask handler;
	final RequestStatistic statistic;
	/**
	 * Taken before the lookup began; each callback subtracts it from the current time to get
	 * connWaitTime.
	 */
	final long startTime;
	final Request request;
	final SessionCenter sessionCenter;
	final HttpUrl url;
	final boolean allowCreate;

	SessionGetListener(NetworkTask handler, RequestStatistic statistic, long startTime, Request request, SessionCenter sessionCenter, HttpUrl url, boolean allowCreate){
		this.handler = handler;
		this.statistic = statistic;
		this.startTime = startTime;
		this.request = request;
		this.sessionCenter = sessionCenter;
		this.url = url;
		this.allowCreate = allowCreate;
	}

	@Override
	public void onSessionGetFail() {
		ALog.e("anet.NetworkTask", "onSessionGetFail", handler.context.host, "url", statistic.url);
		statistic.connWaitTime = System.currentTimeMillis() - startTime;
		// The null session leaves the choice of any fallback connection entirely to
		// resolveSession.
		handler.sendRequest(handler.resolveSession(null, sessionCenter, url,allowCreate), request);
	}

	@Override
	public void onSessionGetSuccess(Session session) {
		ALog.i("anet.NetworkTask", "onSessionGetSuccess", handler.context.host, "Session", session);
		statistic.connWaitTime = System.currentTimeMillis() - startTime;
		statistic.spdyRequestSend = true;
		handler.sendRequest(session, request);
	}
}
