// Stand-in for the Alibaba networking SDK (anetwork.channel.aidl): the status code and headers of a
// response.
package anetwork.channel.aidl;

import java.util.List;
import java.util.Map;

public class ParcelableHeader {

    private final int responseCode;
    private final Map<String, List<String>> headers;

    public ParcelableHeader(int responseCode, Map<String, List<String>> headers) {
        this.responseCode = responseCode;
        this.headers = headers;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return "ParcelableHeader [responseCode=" + responseCode + ", header=" + headers + "]";
    }
}
