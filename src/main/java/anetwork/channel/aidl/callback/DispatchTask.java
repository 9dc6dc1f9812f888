/*
 * Carries one event code and its payload so that a Handler can later run the wrapper's
 * dispatchCallback for that event on the Handler's own thread.
 */
package anetwork.channel.aidl.callback;

class DispatchTask implements Runnable {
    final ParcelableNetworkListenerWrapper wrapper;
    final byte code;
    final Object payload;

    DispatchTask(ParcelableNetworkListenerWrapper wrapper, byte code, Object payload) {
        this.wrapper = wrapper;
        this.code = code;
        this.payload = payload;
    }

    @Override
    public void run() {
        wrapper.dispatchCallback(code, payload);
    }
}
