package com.welvelio.adsplugin.ads;

/**
 * Splash section of AdConfig. Nothing reads a splash setting yet, so it holds no field.
 */
public class SplashConfig {
}
