// Stand-in for the Agora RTM SDK (not served here): the answer of an asynchronous RTM call.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
