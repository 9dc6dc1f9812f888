/*
 * Bundles a request with its host and callback, plus a Future and a Cancellable through which the
 * running request can be stopped; each cancel method cancels its handle and then clears it.
 */
package app.network.task;

import anetwork.channel.entity.RequestConfig;
import app.network.callback.NetworkCallback;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

class CancellableTask{
	public final RequestConfig request;
	public final String host;
	public volatile AtomicBoolean cancelled = new AtomicBoolean();
	public volatile Cancellable cancellable = null;
	public volatile Future future = null;

	public NetworkCallback callback;
	
	public CancellableTask(RequestConfig request, NetworkCallback callback) {
		this.request = request;
		this.host = request.host;
		this.callback = callback;
	}

	public void cancelFuture(){
		// Reads the volatile field once, so the null check and the cancel act on the same
		// reference even if another thread swaps it meanwhile.
		Future current = future;
		if(current != null){
			current.cancel(true);
			future = null;
		}
	}
	
	public void cancelCallable(){
		if(cancellable != null){
			cancellable.cancel();
			cancellable = null;
		}
	}
}
