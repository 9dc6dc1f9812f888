/*
 * Wraps one RTM client and relays its callbacks to the registered listeners. initClient must run
 * first; until then getClient returns null. While no listener is registered, received text and
 * image messages are stored in a MessageCache keyed by peer id, and getMessages reads them back.
 * Once listeners exist, those messages are forwarded to the listeners and are not cached. Only
 * connection-state, text-message and image-message callbacks are passed on.
 */
package com.caltevio.teachat.chat.repository;

import android.content.Context;
import android.util.Log;

import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RtmManager {

    private Context context;
    private RtmClient client;
    private SendMessageOptions sendOptions;
    /**
     * Listeners are kept in the order they were added, and each callback walks the list in that
     * order.
     */
    private List<RtmClientListener> listeners = new ArrayList<>();
    private MessageCache messageCache = new MessageCache();

    public RtmManager(Context context) {
        this.context = context;
    }

    public List<RtmMessage> getMessages(String account) {
        return messageCache.getMessages(account);
    }

    public RtmClient getClient() {
        return client;
    }

    public void addListener(RtmClientListener listener) {
        listeners.add(listener);
    }


    /**
     * Creates the client with an inner listener that relays events to the listeners. If creation
     * throws, the exception is rethrown as a RuntimeException whose message carries the stack
     * trace, so sendOptions is only set once the client exists.
     */
    public void initClient() {
        // Init the client instance
        try {
            client = RtmClient.createInstance(context, "YOUR_AGORA_APP_ID", new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(final int state, final int reason) {
                    for (RtmClientListener listener : listeners) {
                        listener.onConnectionStateChanged(state, reason);
                    }
                }

                @Override
                public void onMessageReceived(final RtmMessage rtmMessage, final String peerId) {
                    // With no listener the message is cached under the sender's peer id. For
                    // example, two messages from peer "a" that arrive before any screen registers
                    // leave getMessages("a") returning a list of two.
                    if (listeners.isEmpty()) {
                        messageCache.cacheMessage(rtmMessage, peerId);
                    } else {
                        for (RtmClientListener listener : listeners) {
                            listener.onMessageReceived(rtmMessage, peerId);
                        }
                    }
                }

                @Override
                public void onTokenExpired() {

                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

                }



                @Override
                public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String s) {
                    // Image messages follow the same rule: they are cached when no listener is
                    // registered and otherwise relayed to every listener.
                    if (listeners.isEmpty()) {
                        messageCache.cacheMessage(rtmImageMessage, s);
                    } else {
                        for (RtmClientListener listener : listeners) {
                            listener.onImageMessageReceivedFromPeer(rtmImageMessage, s);
                        }
                    }
                }

                @Override
                public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String s) {

                }

                @Override
                public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

                }

                @Override
                public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long l) {

                }
            });
        } catch (Exception e) {
            Log.getStackTraceString(e);
            throw new RuntimeException("NEED TO check rtm sdk init fatal error\n" + Log.getStackTraceString(e));
        }

        sendOptions = new SendMessageOptions();
    }

    /**
     * Once the last listener is removed, later text and image messages go to the cache again.
     */
    public void removeListener(RtmClientListener listener) {
        listeners.remove(listener);
    }
}
