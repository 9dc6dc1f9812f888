// Stand-in for the Alibaba networking SDK (anet.channel): the handle of a request in flight.
package anet.channel.request;

public interface Cancelable {
    void cancel();
}
