// Stand-in for the Alibaba networking SDK (anet.channel): the set of hosts whose addresses are
// dispatched by the SDK.
package anet.channel.strategy.dispatch;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class HttpDispatcher {

    private static final HttpDispatcher INSTANCE = new HttpDispatcher();

    private final Set<String> hosts = new CopyOnWriteArraySet<>();

    public static HttpDispatcher getInstance() {
        return INSTANCE;
    }

    public void addHosts(List<String> hostList) {
        if (hostList != null) {
            hosts.addAll(hostList);
        }
    }
}
