/*
 * Mutable settings holder with an id, a name, an importance, a lock-screen visibility, a vibration
 * pattern, a sound Uri and a description. It is filled through one of four constructors or through
 * the setters.
 */
package com.caltevio.teachat.bean;

import android.net.Uri;

public class Channel {

    private String channelId;
    private CharSequence name;
    /**
     * importance and vibrate are public, so code can change them directly as well as through their
     * setters.
     */
    public int importance;
    private int lockScreenVisibility = -1;// default not to set
    /**
     * The setter and the six-argument constructor store the caller's array by reference, so later
     * changes to that array show here.
     */
    public long[] vibrate = null;// default not to set
    private Uri sound = null;  // default not to set
    private String description = null;

    /**
     * Leaves every field at its declared default: null id, name, sound and description, importance
     * 0, visibility -1 and no vibrate array.
     */
    public Channel() {
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDescription() {
        return description;
    }

    public int getImportance() {
        return importance;
    }

    public int getLockScreenVisibility() {
        return lockScreenVisibility;
    }

    public CharSequence getName() {
        return name;
    }

    public Uri getSound() {
        return sound;
    }

    public long[] getVibrate() {
        return vibrate;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public void setLockScreenVisibility(int lockScreenVisibility) {
        this.lockScreenVisibility = lockScreenVisibility;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    public void setSound(Uri sound) {
        this.sound = sound;
    }

    public void setVibrate(long[] vibrate) {
        this.vibrate = vibrate;
    }

    /**
     * The three- and four-argument constructors leave lockScreenVisibility at -1 and vibrate null;
     * only the six-argument one sets both.
     */
    public Channel(String channelId, CharSequence name, int importance, Uri sound) {
        this.channelId = channelId;
        this.name = name;
        this.importance = importance;
        this.sound = sound;
    }

    public Channel(String channelId, CharSequence name, int importance) {
        this.channelId = channelId;
        this.name = name;
        this.importance = importance;
    }

    public Channel(String channelId, CharSequence name, int importance, int lockScreenVisibility, long[] vibrate, Uri sound) {
        this.channelId = channelId;
        this.name = name;
        this.importance = importance;
        this.lockScreenVisibility = lockScreenVisibility;
        this.vibrate = vibrate;
        this.sound = sound;
    }
}
