/*
 * CommonTabLayout reads each tab only through the three CustomTabEntity getters, so a tab's whole
 * look is fixed when the entity is built.
 */
package com.caltevio.teachat.bean;

import com.caltevio.teachat.view.tablayout.listener.CustomTabEntity;

/**
 * One tab of a CommonTabLayout: its title and the icons shown when it is selected and when it is
 * not (0 for a tab without icons).
 */
public class TabEntity implements CustomTabEntity {

    private String title;
    private int selectedIcon;
    private int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    /**
     * With no setters, changing a tab's title or icons means building a new TabEntity.
     */
    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
