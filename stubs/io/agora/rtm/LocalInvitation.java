// Stand-in for the Agora RTM SDK (not served here): the caller's side of a call invitation.
package io.agora.rtm;

public class LocalInvitation {
    private final String calleeId;
    private String content;
    /** The relay's record of the call once sent; transient so the invitation serialises plainly. */
    transient RtmCallManager.Call call;

    LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
