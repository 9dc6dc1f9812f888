package com.caltevio.teachat.view.tablayout.listener;

import androidx.annotation.DrawableRes;

/**
 * One tab of a CommonTabLayout: its title and the icons shown when it is selected or not. An icon
 * of 0 means the tab shows no icon in that state.
 */
public interface CustomTabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
