// Stand-in for the Alibaba networking SDK (anetwork.channel.aidl): the end of a request: its final
// code, description and statistics.
package anetwork.channel.aidl;

import anetwork.channel.statist.StatisticData;

import net.rentarex.RequestMeta;

public class DefaultFinishEvent implements RequestMeta {

    private final int code;
    private final String desc;
    private final StatisticData statisticData;
    private Object context;

    public DefaultFinishEvent(int code, String desc, StatisticData statisticData) {
        this.code = code;
        this.desc = desc;
        this.statisticData = statisticData;
    }

    /** RequestMeta's slot for the final code: the HTTP status or a negative ErrorConstant code. */
    @Override
    public int getRetryTimes() {
        return code;
    }

    /** RequestMeta's slot for the final message. */
    @Override
    public String getBizId() {
        return desc;
    }

    @Override
    public StatisticData getStatisticData() {
        return statisticData;
    }

    public Object getContext() {
        return context;
    }

    public void setContext(Object context) {
        this.context = context;
    }

    @Override
    public String toString() {
        return "DefaultFinishEvent [code=" + code + ", desc=" + desc + "]";
    }
}
