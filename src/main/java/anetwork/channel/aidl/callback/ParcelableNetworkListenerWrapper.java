/*
 * Adapts a local callback object to the remote listener interface, and forwards each network event
 * only when that object implements the matching callback interface. The constructor records those
 * interfaces as bits in flags. Each on* method tests its bit and passes the event to dispatch,
 * using a code equal to that bit. dispatch either posts a DispatchTask to the handler or calls
 * dispatchCallback at once; dispatchCallback casts the listener and invokes it with the stored
 * user context. onFinished then releases the listener, the handler and the context.
 */
package anetwork.channel.aidl.callback;

import android.os.Handler;
import android.os.RemoteException;

import anet.channel.util.ALog;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.RemoteInputStream;

import net.rentarex.Callback;
import net.rentarex.ErrorCallback;
import net.rentarex.HeaderCallback;
import net.rentarex.ResponseCallback;
import net.rentarex.StatusCallback;

public class ParcelableNetworkListenerWrapper extends ParcelableNetworkListener.Stub {

    private Callback listener;
    private Object userContext;
    private Handler handler;
    // bit set of the callback interfaces the listener implements
    private byte flags = 0;

    public ParcelableNetworkListenerWrapper(Callback listener, Handler handler, Object userContext) {
        this.listener = listener;
        if (null != listener) {
            if (ResponseCallback.class.isAssignableFrom(listener.getClass())) {
                // Bits: 1 is ResponseCallback, 2 is StatusCallback, 4 is HeaderCallback and 8 is
                // ErrorCallback. A null listener leaves flags at 0, so no event is ever
                // dispatched.
                flags |= 0x01;
            }
            if (StatusCallback.class.isAssignableFrom(listener.getClass())) {
                flags |= 0x1 << 1;
            }
            if (HeaderCallback.class.isAssignableFrom(listener.getClass())) {
                flags |= 0x1 << 2;
            }
            if (ErrorCallback.class.isAssignableFrom(listener.getClass())) {
                flags |= 0x01 << 3;
            }
        }

        this.handler = handler;
        this.userContext = userContext;
    }

    @Override
    public boolean onResponseCode(int resCode, ParcelableHeader headers) throws RemoteException {
        // Headers are sent as code 4, which is the HeaderCallback bit; the false return does not
        // depend on the listener.
        if ((flags & 0x1 << 2) != 0) {
            dispatch((byte) 4, headers);
        }
        return false;
    }

    @Override
    public void onDataReceived(DefaultProgressEvent event) throws RemoteException {
        if ((flags & 0x1 << 1) != 0) {
            dispatch((byte) 2, event);
        }
    }

    @Override
    public void onInputStreamReceived(RemoteInputStream inputStream) throws RemoteException {
        // The stream is delivered through ErrorCallback.onError under code 8.
        if ((flags & 0x1 << 3) != 0) {
            dispatch((byte) 8, inputStream);
        }
    }

    @Override
    public void onFinished(DefaultFinishEvent event) throws RemoteException {
        if ((flags & 0x1) != 0) {
            dispatch((byte) 1, event);
        }
        // The finish event is the last; dropping references frees the listener, handler and
        // context, on the handler's thread after the events already posted there, and later
        // events find no handler and run inline.
        Runnable release = () -> {
            this.listener = null;
            this.userContext = null;
            this.handler = null;
        };
        // Reads the field once, so that the null check and the post use the same handler.
        Handler handler = this.handler;
        if (handler == null) {
            release.run();
        } else {
            handler.post(release);
        }
    }

    @Override
    public byte getListenerFlags() throws RemoteException {
        return flags;
    }

    private void dispatch(byte code, Object param) {
        Handler handler = this.handler;
        if (handler == null) {
            // Without a handler, the listener runs on the calling thread before this method
            // returns.
            dispatchCallback(code, param);
        } else {
            // A posted task runs later with whatever listener the field holds then; onFinished
            // clears it only after the tasks posted before it.
            handler.post(new DispatchTask(this, code, param));
        }
    }

    final void dispatchCallback(byte code, Object param) {
        // Each code casts the listener to the interface whose bit was tested. Any exception,
        // including one thrown by the listener or one caused by a listener already released to
        // null, is logged and swallowed, so it never reaches the caller.
        try {
            if (code == 4) {
                ParcelableHeader headers = (ParcelableHeader) param;
                ((HeaderCallback) listener).onHeaders(headers.getResponseCode(), headers.getHeaders(), userContext);
                if (ALog.isPrintLog(1)) {
                    ALog.d("anet.ParcelableNetworkListenerWrapper", "[onResponseCode]" + headers, null);
                }
            } else if (code == 2) {
                DefaultProgressEvent event = (DefaultProgressEvent) param;
                // Progress and finish events that are not null get the user context attached
                // before the listener is called.
                if (event != null) {
                    event.setContext(userContext);
                }
                ((StatusCallback) listener).onStatus(event, userContext);
                if (ALog.isPrintLog(1)) {
                    ALog.d("anet.ParcelableNetworkListenerWrapper", "[onDataReceived]" + event, null);
                }
            } else if (code == 1) {
                DefaultFinishEvent event = (DefaultFinishEvent) param;
                if (event != null) {
                    event.setContext(userContext);
                }
                ((ResponseCallback) listener).onReply(event, userContext);
                if (ALog.isPrintLog(1)) {
                    ALog.d("anet.ParcelableNetworkListenerWrapper", "[onFinished]" + event, null);
                }
            } else if (code == 8) {
                RemoteInputStream inputStream = (RemoteInputStream) param;
                ((ErrorCallback) listener).onError(inputStream, userContext);
                if (ALog.isPrintLog(1)) {
                    ALog.d("anet.ParcelableNetworkListenerWrapper", "[onInputStreamReceived]", null);
                }
            }

        } catch (Exception e) {
            ALog.e("anet.ParcelableNetworkListenerWrapper", "dispatchCallback error", null);
        }
    }
}
