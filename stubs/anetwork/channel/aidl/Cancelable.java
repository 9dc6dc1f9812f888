// Stand-in for the Alibaba networking SDK (anetwork.channel.aidl): the handle that cancels a request.
package anetwork.channel.aidl;

import android.os.RemoteException;

public interface Cancelable {
    /** @return false when the request had already ended or been cancelled */
    boolean cancel(boolean mayInterruptIfRunning) throws RemoteException;
}
