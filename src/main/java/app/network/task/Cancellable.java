/*
 * NetworkTask keeps one in its context for the request it currently has on a session.
 */
package app.network.task;

/**
 * Stops the part of a task that is in flight on a session.
 */
interface Cancellable {
    void cancel();
}
