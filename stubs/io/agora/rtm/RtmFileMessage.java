// Stand-in for the Agora RTM SDK (not served here): a file message; the relay hands it to the
// peer's onFileMessageReceivedFromPeer.
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
}
