/*
 * Empty interface; it declares no members.
 */
package net.rentarex;

public interface Marker {
}
