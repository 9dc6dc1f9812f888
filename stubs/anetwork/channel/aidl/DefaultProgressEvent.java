// Stand-in for the Alibaba networking SDK (anetwork.channel.aidl): one block of a response body on
// its way to the listener.
package anetwork.channel.aidl;

import net.rentarex.AidlRequest;

public class DefaultProgressEvent implements AidlRequest {

    private final int index;
    private final int size;
    private final int total;
    private final byte[] bytedata;
    private Object context;

    public DefaultProgressEvent(int index, int size, int total, byte[] bytedata) {
        this.index = index;
        this.size = size;
        this.total = total;
        this.bytedata = bytedata;
    }

    public int getIndex() {
        return index;
    }

    public int getSize() {
        return size;
    }

    /** The whole body length, or -1 when not known. */
    public int getTotal() {
        return total;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public Object getContext() {
        return context;
    }

    public void setContext(Object context) {
        this.context = context;
    }

    @Override
    public String toString() {
        return "DefaultProgressEvent [index=" + index + ", size=" + size + ", total=" + total + "]";
    }
}
