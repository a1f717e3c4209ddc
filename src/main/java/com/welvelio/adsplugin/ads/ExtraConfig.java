package com.welvelio.adsplugin.ads;

/**
 * flag starts at zero and galleryPlacementId as an empty string until set.
 */
public class ExtraConfig {
    public int flag;
    public String galleryPlacementId = "";
}
