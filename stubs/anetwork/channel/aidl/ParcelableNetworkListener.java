// Stand-in for the Alibaba networking SDK (anetwork.channel.aidl): the listener a request reports to.
package anetwork.channel.aidl;

import android.os.RemoteException;

public interface ParcelableNetworkListener {
    boolean onResponseCode(int code, ParcelableHeader headers) throws RemoteException;

    void onDataReceived(DefaultProgressEvent event) throws RemoteException;

    void onInputStreamReceived(RemoteInputStream inputStream) throws RemoteException;

    void onFinished(DefaultFinishEvent event) throws RemoteException;

    /** Which callbacks the listener wants, one bit each. */
    byte getListenerFlags() throws RemoteException;

    /** Base of the local implementations. */
    abstract class Stub implements ParcelableNetworkListener {
    }
}
