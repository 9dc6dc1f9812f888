package com.caltevio.teachat.view.tablayout.listener;

/**
 * Tab clicks of CommonTabLayout and SlidingTabLayout. Selecting a tab from code does not call it.
 */
public interface OnTabSelectListener {

    /** A tab other than the current one was tapped; it is now the current tab. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);

    /** The current tab was tapped twice in quick succession. */
    void onTabDouble(int position);
}
