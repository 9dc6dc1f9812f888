// Stand-in for the Alibaba networking SDK (anet.channel): the statistics of one request.
package anet.channel.statist;

public class RequestStatistic {

    public String host;
    public String url;
    /** Milliseconds spent waiting for a session. */
    public long connWaitTime;
    /** Whether the request went out on a session found by the session lookup. */
    public boolean spdyRequestSend;
    public int statusCode;
    public long startTime;
    public long totalTime;

    public RequestStatistic(String host, String url) {
        this.host = host;
        this.url = url;
        this.startTime = System.currentTimeMillis();
    }
}
