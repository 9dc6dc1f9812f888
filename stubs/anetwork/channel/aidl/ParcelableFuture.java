// Stand-in for the Alibaba networking SDK (anetwork.channel.aidl): the future result of a request,
// read by blocking getters.
package anetwork.channel.aidl;

import android.os.RemoteException;

import anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;

public interface ParcelableFuture {
    void cancel() throws RemoteException;

    int getStatusCode() throws RemoteException;

    String getErrorMessage() throws RemoteException;

    Map<String, List<String>> getResponseHeaders() throws RemoteException;

    RemoteInputStream getBodyStream() throws RemoteException;

    StatisticData getStatisticData() throws RemoteException;

    /** Base of the local implementations. */
    abstract class Stub implements ParcelableFuture {
    }
}
