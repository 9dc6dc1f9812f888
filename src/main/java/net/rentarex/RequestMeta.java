/*
 * Gives a request's retry count, bizId and StatisticData; ResponseCallback.onReply receives it.
 */
package net.rentarex;

import anetwork.channel.statist.StatisticData;

public interface RequestMeta {
    int getRetryTimes();

    String getBizId();

    StatisticData getStatisticData();
}
