package host;

import com.brivanix.photo.vault.photovault.PhotoVaultApplication;
import com.brivanix.photo.vault.photovault.helper.AppPreferences;
import com.brivanix.photo.vault.photovault.helper.FacebookTracker;
import com.brivanix.photo.vault.photovault.helper.FirebaseTracker;
import com.brivanix.photo.vault.photovault.helper.GaTracker;
import com.welvelio.adsplugin.ads.AdManager;
import com.welvelio.adsplugin.ads.activity.RecommendAdActivity;
import com.welvelio.adsplugin.ads.analytics.AdAnalytics;

import org.robolectric.util.ReflectionHelpers;

/** The app's static state, which outlives one test's Application (Robolectric keeps one class loader). */
public class AppState {

    /** Drops the singletons (they cache an earlier Application), the foreground flag and the online parameters. */
    public static void reset() {
        for (Class<?> type : new Class<?>[]{AdManager.class, AdAnalytics.class, FirebaseTracker.class,
                FacebookTracker.class, GaTracker.class, AppPreferences.class, PhotoVaultApplication.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        ReflectionHelpers.setStaticField(GaTracker.class, "tracker", null);
        ReflectionHelpers.setStaticField(AppPreferences.class, "prefs", null);
        AdManager.adProvider = null;
        AdManager.fallbackAdProvider = null;
        RecommendAdActivity.recommendAd = null;
        PhotoVaultApplication.isInForeground = false;
        System.clearProperty("umeng.online.config");
    }
}
