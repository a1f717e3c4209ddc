/*
 * Three integer slot settings, each zero until set.
 */
package com.welvelio.adsplugin.ads;

public class SlotConfig {
    public int delay;
    public int limit;
    public int weight;
}
