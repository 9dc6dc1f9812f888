/*
 * Empty base interface extended by the error, header, response and status callbacks.
 */
package net.rentarex;

public interface Callback {
}
