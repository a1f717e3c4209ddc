/*
 * Holds every ad setting as a public sub-config object created with the instance. It also offers
 * static helpers that build a raw key-value map and read values from it. loadConfigMap takes the
 * text for a key from Umeng online parameters, or from private SharedPreferences when that is
 * empty, and parseConfigMap turns the text into a map; getInt and getString then read single
 * values with defaults.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AdConfig {
    public GlobalConfig globalConfig = new GlobalConfig();
    public AdGroupConfig admobInterstitialGroup = new AdGroupConfig();
    public AdGroupConfig rewardedGroup = new AdGroupConfig();
    public AdGroupConfig fullNativeGroup = new AdGroupConfig();
    public AdGroupConfig compactNativeGroup = new AdGroupConfig();
    public AdGroupConfig listBannerGroup = new AdGroupConfig();
    public AdGroupConfig listViewGroup = new AdGroupConfig();
    public AdGroupConfig nativeBannerGroup = new AdGroupConfig();
    public ScreenInsets floatingConfig = new ScreenInsets();
    public PopupConfig popupConfig = new PopupConfig();
    public Insets interstitialConfig = new Insets();
    public SplashConfig splashConfig = new SplashConfig();
    public AdRateConfig adRateConfig = new AdRateConfig();
    public FrequencyCap exitConfig = new FrequencyCap();
    public AdPlacementConfig recommendConfig = new AdPlacementConfig();
    public ExtraConfig extraConfig = new ExtraConfig();

    /**
     * Any failure yields defaultValue: a missing key gives null and so a NumberFormatException,
     * and a non-String value gives a ClassCastException. For example "12" returns 12, while "12a"
     * returns the default.
     */
    public static int getInt(final HashMap map, final String key, int defaultValue) {
        try {
            defaultValue = Integer.parseInt((String) map.get(key));
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    /**
     * Returns the stored value unless it is null or not a String, in which case defaultValue is
     * returned.
     */
    public static String getString(final HashMap map, final String key, final String defaultValue) {
        String value = defaultValue;
        try {
            final String stored = (String) map.get(key);
            if (stored != null) {
                value = stored;
            }
        } catch (Exception ignored) {
        }
        return value;
    }

    public static HashMap loadConfigMap(final Context context, final String key) {
        // The online value wins whenever it is non-empty. A null or empty one falls back to the
        // stored preference, whose own default of "" parses to an empty map.
        final String onlineValue = MobclickAgent.getConfigParams(context, key);
        if (!TextUtils.isEmpty(onlineValue)) {
            return parseConfigMap(onlineValue);
        }
        return parseConfigMap(context.getSharedPreferences("ourdefault_game_config", Context.MODE_PRIVATE).getString(key, ""));
    }

    // Parses a sequence of "{key=value}" entries
    private static HashMap parseConfigMap(final String text) {
        final HashMap map = new HashMap();
        if (text == null || "".equals(text.trim())) {
            return map;
        }
        String rest = text.trim();
        // Each pass reads the text between the next '{' and the first '}' after it, then continues
        // past that '}'; text outside braces is ignored, and a '{' with no later '}' ends parsing.
        // Example: "x{a=1} { b = 2=3 }{c}" gives a -> "1" and b -> "2=3", and {c}, having no '=',
        // is skipped.
        while (rest.indexOf('{') >= 0) {
            final int openIndex = rest.indexOf('{');
            final int closeIndex = rest.indexOf('}', openIndex);
            if (closeIndex <= 0) {
                break;
            }
            final String entry = rest.substring(openIndex + 1, closeIndex);
            // An entry whose '=' is first, such as "{=v}", is dropped, and a repeated key keeps
            // its later value.
            if (entry != null && entry.indexOf("=") > 0) {
                final int equalsIndex = entry.indexOf("=");
                map.put(entry.substring(0, equalsIndex).trim(), entry.substring(equalsIndex + 1).trim());
            }
            rest = rest.substring(closeIndex + 1);
        }
        return map;
    }
}
