package com.welvelio.adsplugin.ads;

/**
 * homeDelay is in milliseconds since AdManager.appStartTime; fullClickRate is the percentage
 * (0-100) of native ads whose whole container is made clickable.
 */
public class AdRateConfig {
    public long homeDelay;
    public int fullClickRate;
}
