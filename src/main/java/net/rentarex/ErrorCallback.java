package net.rentarex;

/**
 * Receives the request and the result that went with the error.
 */
public interface ErrorCallback extends Callback{
    void onError(anetwork.channel.aidl.OooOO0 aidlRequest, Object result);
}
