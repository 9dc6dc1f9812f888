/*
 * Register and unregister pair that NetworkConfigCenter.setConfigListener calls when it swaps
 * listeners.
 */
package net.rentarex.lifecycle;

public interface Lifecycle {
    void register();
    void unRegister();
}
