// Stand-in for the Agora RTM SDK (not served here): options of a peer message. The in-process
// relay delivers to online peers only, so no option is read.
package io.agora.rtm;

public class SendMessageOptions {
}
