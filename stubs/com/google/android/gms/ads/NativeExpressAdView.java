// Stand-in for the Google Mobile Ads SDK (not the real SDK): a native express ad view that "loads"
// without network and stays empty, with the same calls as the banner AdView stand-in.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
