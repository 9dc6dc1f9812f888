// Stand-in for the Agora RTM SDK (not served here): the callee's side of a call invitation.
package io.agora.rtm;

public class RemoteInvitation {
    private final String callerId;
    private final String content;
    /** The relay's record of the call; transient so the invitation serialises plainly. */
    transient RtmCallManager.Call call;

    RemoteInvitation(String callerId, String content) {
        this.callerId = callerId;
        this.content = content;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getContent() {
        return content;
    }
}
