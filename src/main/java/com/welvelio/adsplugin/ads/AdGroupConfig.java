/*
 * A group's ad item settings; count is stored apart from items.length.
 */
package com.welvelio.adsplugin.ads;

public class AdGroupConfig {
    public AdItemConfig[] items;
    public int count;
}
