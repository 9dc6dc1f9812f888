// Stand-in for the Agora RTM SDK (not served here): an image message; the relay hands it to the
// peer's onImageMessageReceivedFromPeer.
package io.agora.rtm;

public class RtmImageMessage extends RtmMessage {
}
