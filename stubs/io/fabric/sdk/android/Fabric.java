// Stand-in for Fabric (not the real SDK): Fabric.with records the kits it is given with
// android.util.Log (tag "Fabric"); nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static final String TAG = "Fabric";
    private static Fabric singleton;

    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(kits);
            for (Kit kit : kits) {
                Log.i(TAG, "with " + kit.getClass().getName());
            }
        }
        return singleton;
    }
}
