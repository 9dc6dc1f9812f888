/*
 * Callback given a RemoteInputStream and an untyped result when reporting an error.
 */
package net.rentarex;

public interface ErrorCallback extends Callback{
    void onError(anetwork.channel.aidl.RemoteInputStream aidlRequest, Object result);
}
