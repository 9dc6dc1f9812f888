// Stand-in for the Alibaba networking SDK (anet.channel): what a session reports while it runs a
// request: the status and headers, each body block, then the end.
package anet.channel;

import anet.channel.bytes.ByteArray;

import java.util.List;
import java.util.Map;

public interface RequestCb {
    void onResponseCode(int code, Map<String, List<String>> headers);

    void onDataReceive(ByteArray data);

    /** The last call: the HTTP status, or one of ErrorConstant's negative codes, and its message. */
    void onFinish(int code, String msg);
}
