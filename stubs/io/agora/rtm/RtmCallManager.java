// Stand-in for the Agora RTM SDK (not served here): call invitations relayed in-process between
// logged-in clients. Sending reaches the callee's onRemoteInvitationReceived (or fails the caller's
// invitation with LOCAL_INVITATION_ERR_PEER_OFFLINE); an invitation to oneself is refused as an
// invalid argument; accept, refuse and cancel reach both sides' listeners; an invitation nobody
// answers within 60 s fails on both sides as expired.
package io.agora.rtm;

import java.util.function.Consumer;

public class RtmCallManager {
    static final long INVITATION_TIMEOUT_MS = 60_000L;

    private final RtmClient client;
    private RtmCallEventListener eventListener;

    /** One sent invitation: both sides and whether it has ended (answered, cancelled or failed). */
    static final class Call {
        final RtmCallManager caller;
        final LocalInvitation local;
        RtmCallManager callee;
        RemoteInvitation remote;
        private boolean ended;

        Call(RtmCallManager caller, LocalInvitation local) {
            this.caller = caller;
            this.local = local;
        }

        /** Ends the call; false when it had already ended. */
        synchronized boolean end() {
            if (ended) {
                return false;
            }
            ended = true;
            return true;
        }
    }

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        String callerId = client.userId();
        if (callerId == null) {
            RtmClient.fail(callback, RtmStatusCode.InvitationApiCallError.INVITATION_API_CALL_ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (callerId.equals(invitation.getCalleeId())) {
            RtmClient.fail(callback, RtmStatusCode.InvitationApiCallError.INVITATION_API_CALL_ERR_INVALID_ARGUMENT, "cannot invite oneself");
            return;
        }
        Call call = new Call(this, invitation);
        invitation.call = call;
        RtmClient.succeed(callback);
        RtmClient peer = RtmClient.online(invitation.getCalleeId());
        if (peer == null) {
            call.end();
            fire(l -> l.onLocalInvitationFailure(invitation, RtmStatusCode.LocalInvitationError.LOCAL_INVITATION_ERR_PEER_OFFLINE));
            return;
        }
        call.callee = peer.getRtmCallManager();
        call.remote = new RemoteInvitation(callerId, invitation.getContent());
        call.remote.call = call;
        fire(l -> l.onLocalInvitationReceivedByPeer(invitation));
        call.callee.fire(l -> l.onRemoteInvitationReceived(call.remote));
        // Without a main looper, postDelayed schedules nothing, so an unanswered invitation never
        // expires in this stub, unlike the service, which fails it on both sides once it expires.
        RtmClient.postDelayed(() -> {
            if (call.end()) {
                fire(l -> l.onLocalInvitationFailure(invitation, RtmStatusCode.LocalInvitationError.LOCAL_INVITATION_ERR_INVITATION_EXPIRE));
                call.callee.fire(l -> l.onRemoteInvitationFailure(call.remote, RtmStatusCode.RemoteInvitationError.REMOTE_INVITATION_ERR_INVITATION_EXPIRE));
            }
        }, INVITATION_TIMEOUT_MS);
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        Call call = answer(invitation, callback);
        if (call != null) {
            fire(l -> l.onRemoteInvitationAccepted(invitation));
            call.caller.fire(l -> l.onLocalInvitationAccepted(call.local, ""));
        }
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        Call call = answer(invitation, callback);
        if (call != null) {
            fire(l -> l.onRemoteInvitationRefused(invitation));
            call.caller.fire(l -> l.onLocalInvitationRefused(call.local, ""));
        }
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        Call call = invitation.call;
        if (!endCall(call, callback)) {
            return;
        }
        fire(l -> l.onLocalInvitationCanceled(invitation));
        if (call.callee != null) {
            call.callee.fire(l -> l.onRemoteInvitationCanceled(call.remote));
        }
    }

    /** Ends the call a remote invitation belongs to for accepting or refusing it; null on failure. */
    private Call answer(RemoteInvitation invitation, ResultCallback<Void> callback) {
        Call call = invitation.call;
        return endCall(call, callback) ? call : null;
    }

    private boolean endCall(Call call, ResultCallback<Void> callback) {
        if (client.userId() == null) {
            RtmClient.fail(callback, RtmStatusCode.InvitationApiCallError.INVITATION_API_CALL_ERR_NOT_LOGGED_IN, "not logged in");
            return false;
        }
        if (call == null || !call.end()) {
            RtmClient.fail(callback, RtmStatusCode.InvitationApiCallError.INVITATION_API_CALL_ERR_INVITATION_ENDED, "invitation has ended");
            return false;
        }
        RtmClient.succeed(callback);
        return true;
    }

    /** Posts an event to the listener set at the time it runs. */
    void fire(Consumer<RtmCallEventListener> event) {
        RtmClient.post(() -> {
            RtmCallEventListener listener = eventListener;
            if (listener != null) {
                event.accept(listener);
            }
        });
    }
}
