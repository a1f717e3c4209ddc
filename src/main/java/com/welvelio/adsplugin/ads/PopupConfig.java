/*
 * Popup ad settings as integers, all zero until filled; enabled is an int.
 */
package com.welvelio.adsplugin.ads;

public class PopupConfig {
    public int delaySeconds;
    public int enabled;
    public int maxShows;
    public int showIntervalMinutes;
}
