/*
 * Callback handed an AidlRequest and an untyped status object.
 */
package net.rentarex;

public interface StatusCallback extends Callback {
    void onStatus(AidlRequest aidlRequest, Object status);
}
