// Stand-in for the Alibaba networking SDK (anet.channel): the kinds of session a lookup asks for.
package anet.channel.entity;

public class SessionType {
    /** Any kind of session; the stand-in keeps plain HTTP sessions only. */
    public static final int ANY = 0;
}
