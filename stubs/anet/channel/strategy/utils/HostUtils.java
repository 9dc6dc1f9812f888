// Stand-in for the Alibaba networking SDK (anet.channel): host name checks of its strategy code.
package anet.channel.strategy.utils;

public class HostUtils {

    /** A host name of letters, digits, '-' and '.', with no empty label, at most 255 chars. */
    public static boolean isValidHost(String host) {
        if (host == null || host.isEmpty() || host.length() > 255) {
            return false;
        }
        for (String label : host.split("\\.", -1)) {
            if (label.isEmpty() || label.startsWith("-") || label.endsWith("-")) {
                return false;
            }
            for (int i = 0; i < label.length(); i++) {
                char c = label.charAt(i);
                if (!(c == '-' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
                    return false;
                }
            }
        }
        return true;
    }
}
