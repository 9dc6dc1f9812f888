// Stand-in for the Agora RTC SDK (not served here): the engine constants the app passes.
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
}
