/*
 * FrameLayout that catches any Exception thrown while laying out its children, prints it and logs
 * its message under the tag MyFrameLayout, so the failure does not leave onLayout; String.valueOf
 * turns a null message into "null".
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class SafeFrameLayout extends FrameLayout {
    public SafeFrameLayout(final Context context) {
        super(context);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        try {
            super.onLayout(changed, left, top, right, bottom);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            Log.e("MyFrameLayout", String.valueOf(ex.getMessage()));
        }
    }
}
