/*
 * Settings for one ad item; its strings start empty, not null.
 */
package com.welvelio.adsplugin.ads;

public class AdItemConfig {
    public String adType = "";
    public int priority;
    public String placementId = "";
    public int weight;
}
