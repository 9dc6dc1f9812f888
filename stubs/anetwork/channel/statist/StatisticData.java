// Stand-in for the Alibaba networking SDK (anetwork.channel.statist): the statistics handed back with
// a finished request.
package anetwork.channel.statist;

import anet.channel.statist.RequestStatistic;

public class StatisticData {

    public final String host;
    public final String url;
    public final int statusCode;
    public final long connWaitTime;
    public final boolean spdyRequestSend;
    public final long totalTime;

    public StatisticData(RequestStatistic rs) {
        this.host = rs.host;
        this.url = rs.url;
        this.statusCode = rs.statusCode;
        this.connWaitTime = rs.connWaitTime;
        this.spdyRequestSend = rs.spdyRequestSend;
        this.totalTime = rs.totalTime;
    }

    @Override
    public String toString() {
        return "StatisticData [host=" + host + ", statusCode=" + statusCode + ", connWaitTime=" + connWaitTime
                + ", totalTime=" + totalTime + "]";
    }
}
