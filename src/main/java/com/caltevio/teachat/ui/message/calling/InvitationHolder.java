/*
 * Holds the latest local and remote call invitations as plain mutable fields. The call activity
 * stores its sent invitation here, and cancelInvitation reads it back later.
 */
package com.caltevio.teachat.ui.message.calling;

import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;

public class InvitationHolder {
    private LocalInvitation localInvitation;
    private RemoteInvitation remoteInvitation;

    public LocalInvitation getLocalInvitation() {
        return localInvitation;
    }

    public RemoteInvitation getRemoteInvitation() {
        return remoteInvitation;
    }

    public void setLocalInvitation(LocalInvitation localInvitation) {
        this.localInvitation = localInvitation;
    }

    public void setRemoteInvitation(RemoteInvitation remoteInvitation) {
        this.remoteInvitation = remoteInvitation;
    }
}
