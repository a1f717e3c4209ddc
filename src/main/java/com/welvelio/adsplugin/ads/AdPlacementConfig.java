/*
 * Plain holder of placement settings with public fields and no checks.
 */
package com.welvelio.adsplugin.ads;

public class AdPlacementConfig {
    public int unitCount;
    public int refreshInterval;
    public int loadTimeout;
    AdUnitConfig[] units;
}
