// Stand-in for the Agora RTM SDK (not served here): an in-process relay between the clients
// logged in within this JVM. A static registry maps each logged-in user id to its client; a peer
// message goes to the peer's listener, and a message to a user nobody is logged in as fails with
// PEER_MESSAGE_ERR_PEER_UNREACHABLE. Answers and events are posted to the main looper when one
// runs, else delivered at once. A test or the backend stand-in takes part as a remote peer by
// creating its own client with createInstance and logging it in under another user id; the
// backend stand-in relays a message of the app's own user with sendMessageFromServer.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class RtmClient {
    private static final Map<String, RtmClient> ONLINE = new HashMap<>();

    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);
    /** The user id this client is logged in as, or null while logged out. */
    private String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    /**
     * Context and appId are ignored here, so no app id is ever checked, unlike the SDK, whose
     * createInstance throws on an invalid app id.
     */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    /**
     * Logs in as userId. An empty token or user id fails. Logging in again as the same user
     * succeeds; while logged in as another user it fails with LOGIN_ERR_ALREADY_LOGIN. A later
     * client logging in as the same user takes over that user's messages and invitations.
     */
    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (token == null || token.isEmpty()) {
            fail(callback, RtmStatusCode.LoginError.LOGIN_ERR_INVALID_TOKEN, "invalid token");
            return;
        }
        if (userId == null || userId.trim().isEmpty()) {
            fail(callback, RtmStatusCode.LoginError.LOGIN_ERR_INVALID_ARGUMENT, "invalid user id");
            return;
        }
        boolean again;
        synchronized (ONLINE) {
            if (this.userId != null && !this.userId.equals(userId)) {
                fail(callback, RtmStatusCode.LoginError.LOGIN_ERR_ALREADY_LOGIN, "already logged in as " + this.userId);
                return;
            }
            again = userId.equals(this.userId);
            this.userId = userId;
            ONLINE.put(userId, this);
        }
        succeed(callback);
        if (!again) {
            post(() -> listener.onConnectionStateChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_CONNECTED,
                    RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGIN_SUCCESS));
        }
    }

    public void logout(ResultCallback<Void> callback) {
        synchronized (ONLINE) {
            if (userId == null) {
                fail(callback, RtmStatusCode.LogoutError.LOGOUT_ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            ONLINE.remove(userId, this);
            userId = null;
        }
        succeed(callback);
        post(() -> listener.onConnectionStateChanged(RtmStatusCode.ConnectionState.CONNECTION_STATE_DISCONNECTED,
                RtmStatusCode.ConnectionChangeReason.CONNECTION_CHANGE_REASON_LOGOUT));
    }

    public RtmMessage createMessage(String text) {
        RtmMessage message = new RtmMessage();
        message.setText(text);
        return message;
    }

    /**
     * Hands the message to the listener of the client logged in as peerId, with this client's
     * user id as the peer id it sees.
     */
    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        String from;
        RtmClient peer;
        synchronized (ONLINE) {
            from = userId;
            peer = ONLINE.get(peerId);
        }
        if (from == null) {
            fail(callback, RtmStatusCode.PeerMessageError.PEER_MESSAGE_ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (peer == null) {
            fail(callback, RtmStatusCode.PeerMessageError.PEER_MESSAGE_ERR_PEER_UNREACHABLE, "peer " + peerId + " is offline");
            return;
        }
        succeed(callback);
        peer.receive(message, from);
    }

    /**
     * The service's server-side message call, for the backend stand-in: hands the message to the
     * client logged in as peerId as if fromUserId had sent it, without logging in as fromUserId
     * (which would take over that user's own client). Returns false when peerId is offline.
     */
    public static boolean sendMessageFromServer(String fromUserId, String peerId, RtmMessage message) {
        RtmClient peer = online(peerId);
        if (peer == null) {
            return false;
        }
        peer.receive(message, fromUserId);
        return true;
    }

    private void receive(RtmMessage message, String from) {
        post(() -> {
            if (message instanceof RtmImageMessage) {
                listener.onImageMessageReceivedFromPeer((RtmImageMessage) message, from);
            } else if (message instanceof RtmFileMessage) {
                listener.onFileMessageReceivedFromPeer((RtmFileMessage) message, from);
            } else {
                listener.onMessageReceived(message, from);
            }
        });
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    String userId() {
        synchronized (ONLINE) {
            return userId;
        }
    }

    /** The client logged in as userId, or null when that user is offline. */
    static RtmClient online(String userId) {
        synchronized (ONLINE) {
            return ONLINE.get(userId);
        }
    }

    static void succeed(ResultCallback<Void> callback) {
        if (callback != null) {
            post(() -> callback.onSuccess(null));
        }
    }

    static void fail(ResultCallback<Void> callback, int code, String description) {
        if (callback != null) {
            post(() -> callback.onFailure(new ErrorInfo(code, description)));
        }
    }

    static void post(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            // Without a main looper, as in a plain JVM test, the answer or event runs inside the
            // calling method before it returns; the SDK always answers asynchronously.
            runnable.run();
        } else {
            new Handler(main).post(runnable);
        }
    }

    /** Runs the task after the delay on the main looper; without one there is no timer to run it. */
    static void postDelayed(Runnable runnable, long delayMillis) {
        Looper main = Looper.getMainLooper();
        if (main != null) {
            new Handler(main).postDelayed(runnable, delayMillis);
        }
    }
}
