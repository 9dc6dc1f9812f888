// Stand-in for the Alibaba networking SDK (anetwork.channel.aidl): a response body read across the
// service boundary.
package anetwork.channel.aidl;

import android.os.RemoteException;

public interface RemoteInputStream {
    int available() throws RemoteException;

    void close() throws RemoteException;

    int length() throws RemoteException;

    int read(byte[] buffer) throws RemoteException;

    int readByte() throws RemoteException;

    int readBytes(byte[] buffer, int offset, int count) throws RemoteException;

    long skip(int count) throws RemoteException;

    /** Base of the local implementations. */
    abstract class Stub implements RemoteInputStream {
    }
}
