package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class SafeFrameLayout extends FrameLayout {
    public SafeFrameLayout(final Context context) {
        super(context);
    }

    @Override
    protected void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        try {
            super.onLayout(b, n, n2, n3, n4);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            Log.e("MyFrameLayout", String.valueOf(ex.getMessage()));
        }
    }
}
