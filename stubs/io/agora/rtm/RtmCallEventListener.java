// Stand-in for the Agora RTM SDK (not served here): call invitation events, for the caller
// (local invitation) and the callee (remote invitation).
package io.agora.rtm;

public interface RtmCallEventListener {
    void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation);

    void onLocalInvitationAccepted(LocalInvitation localInvitation, String response);

    void onLocalInvitationRefused(LocalInvitation localInvitation, String response);

    void onLocalInvitationCanceled(LocalInvitation localInvitation);

    void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode);

    void onRemoteInvitationReceived(RemoteInvitation remoteInvitation);

    void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation);

    void onRemoteInvitationRefused(RemoteInvitation remoteInvitation);

    void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation);

    void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode);
}
