/*
 * Both KPSwitch panel layouts implement this, and KeyboardUtils' layout watcher calls both
 * methods.
 */
package com.caltevio.teachat.utils.keyboard.widget;

/**
 * A panel that takes the place of the soft keyboard: it learns the keyboard's height, so it can be
 * as tall, and whether the keyboard is showing.
 */
public interface IPanelHeightTarget {

    void refreshHeight(int panelHeight);

    void onKeyboardShowing(boolean showing);
}
