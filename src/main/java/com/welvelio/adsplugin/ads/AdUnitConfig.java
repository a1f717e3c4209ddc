package com.welvelio.adsplugin.ads;

/**
 * One recommended app: its package and the load state RecommendAdManager keeps for it.
 */
public class AdUnitConfig {
    public String packageName = "";
    public boolean enabled;
    public boolean loaded;
    public boolean requesting;
    public long requestTime;
}
