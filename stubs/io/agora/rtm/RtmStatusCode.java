// Stand-in for the Agora RTM SDK (not served here): the state, reason and error codes the
// in-process relay reports. Error code 8 is "already logged in", as the app's login callers read it.
package io.agora.rtm;

public final class RtmStatusCode {
    private RtmStatusCode() {
    }

    public interface ConnectionState {
        int CONNECTION_STATE_DISCONNECTED = 1;
        int CONNECTION_STATE_CONNECTED = 3;
        int CONNECTION_STATE_ABORTED = 5;
    }

    public interface ConnectionChangeReason {
        int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
        int CONNECTION_CHANGE_REASON_LOGOUT = 8;
    }

    public interface LoginError {
        int LOGIN_ERR_INVALID_ARGUMENT = 3;
        int LOGIN_ERR_INVALID_TOKEN = 5;
        int LOGIN_ERR_ALREADY_LOGIN = 8;
    }

    public interface LogoutError {
        int LOGOUT_ERR_NOT_LOGGED_IN = 101;
    }

    public interface PeerMessageError {
        int PEER_MESSAGE_ERR_PEER_UNREACHABLE = 3;
        int PEER_MESSAGE_ERR_NOT_LOGGED_IN = 101;
    }

    public interface LocalInvitationError {
        int LOCAL_INVITATION_ERR_PEER_OFFLINE = 1;
        int LOCAL_INVITATION_ERR_INVITATION_EXPIRE = 4;
    }

    public interface RemoteInvitationError {
        int REMOTE_INVITATION_ERR_INVITATION_EXPIRE = 4;
    }

    public interface InvitationApiCallError {
        int INVITATION_API_CALL_ERR_INVALID_ARGUMENT = 1;
        int INVITATION_API_CALL_ERR_NOT_LOGGED_IN = 2;
        int INVITATION_API_CALL_ERR_INVITATION_ENDED = 4;
    }
}
