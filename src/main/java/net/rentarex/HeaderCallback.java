/*
 * Callback given a status code, a string-to-list map and extras; returns a boolean.
 */
package net.rentarex;

import java.util.List;
import java.util.Map;

public interface HeaderCallback extends Callback {
    boolean onHeaders(int statusCode, Map<String, List<String>> cookies, Object extras);
}
