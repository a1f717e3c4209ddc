package com.welvelio.adsplugin.ads;

/**
 * All fields start as empty strings, never null, until they are filled.
 */
public class GlobalConfig {
    public String bannerUnitId = "";
    public String channel = "";
    public String interstitialViewPlacementId = "";
}
