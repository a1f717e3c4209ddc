/*
 * Carries one public maxCount value with no checks or defaults.
 */
package com.welvelio.adsplugin.ads;

public class FrequencyCap {
    public int maxCount;
}
