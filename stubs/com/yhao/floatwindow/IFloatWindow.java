// Stand-in for FloatWindow (com.yhao.floatwindow): the float window built by FloatWindow.with(...).
package com.yhao.floatwindow;

/**
 * This stub offers only show, isShowing and dismiss. The library's IFloatWindow also has a public
 * hide, getView, and position getters and updaters.
 */
public abstract class IFloatWindow {

    public abstract void show();

    public abstract boolean isShowing();

    abstract void dismiss();
}
