// Stand-in for the Agora RTM SDK (not served here): the progress of a media upload or download,
// as named in RtmClientListener. The in-process relay moves no media, so it reports none.
package io.agora.rtm;

public class RtmMediaOperationProgress {
}
