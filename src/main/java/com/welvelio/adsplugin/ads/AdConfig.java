package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Every group and section starts non-null, so readers can reach their fields before any config is
 * applied.
 */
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
     * Returns the default when the key is missing, the value is not a String, or it fails to
     * parse. "12" gives 12, while " 12" and "abc" give the default.
     */
    public static int getInt(final HashMap hashMap, final String s, int intValue) {
        try {
            intValue = Integer.valueOf(Integer.parseInt((String) hashMap.get(s)));
        } catch (Exception ignored) {
        }
        return intValue;
    }

    /**
     * Returns the stored value unless it is null or not a String, in which case s2 is returned.
     */
    public static String getString2(final HashMap hashMap, final String s, final String s2) {
        String string = s2;
        try {
            final String tmpString = (String) hashMap.get(s);
            if (tmpString != null) {
                string = tmpString;
            }
        } catch (Exception ignored) {
        }
        return string;
    }

    /**
     * The online value wins when it is non-empty. Otherwise the copy in preferences under the same
     * key is parsed, and a missing key gives an empty map.
     */
    public static HashMap loadConfigMap(final Context context, final String s) {
        final String onlineValue = MobclickAgent.getConfigParams(context, s);
        if (!TextUtils.isEmpty(onlineValue)) {
            return parseConfigMap(onlineValue);
        }
        return parseConfigMap(context.getSharedPreferences("ourdefault_game_config", 0).getString(s, ""));
    }

    // Parses a sequence of "{key=value}" entries
    private static HashMap parseConfigMap(final String tmpString) {
        final HashMap map = new HashMap();
        if (tmpString == null || "".equals(tmpString.trim())) {
            return map;
        }
        String substring = tmpString.trim();
        while (substring.indexOf('{') >= 0) {
            final int openIndex = substring.indexOf('{');
            final int closeIndex = substring.indexOf('}', openIndex);
            // Parsing stops at a '{' with no '}' after it, so any text past the last complete
            // entry is ignored.
            if (closeIndex <= 0) {
                break;
            }
            final String substring2 = substring.substring(openIndex + 1, closeIndex);
            if (substring2 != null && substring2.indexOf("=") > 0) {
                final int index = substring2.indexOf("=");
                map.put(substring2.substring(0, index).trim(), substring2.substring(index + 1).trim());
            }
            // Resumes after this entry's '}', so text between entries is skipped.
            substring = substring.substring(closeIndex + 1);
        }
        return map;
    }
}
