/*
 * Empty interface, used as the request parameter type of StatusCallback.onStatus.
 */
package net.rentarex;

public interface AidlRequest {
}
