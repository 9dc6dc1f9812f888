// Stand-in for the Alibaba networking SDK (anet.channel): the answer of an asynchronous session lookup.
package anet.channel;

public interface SessionGetCallback {
    void onSessionGetSuccess(Session session);

    void onSessionGetFail();
}
