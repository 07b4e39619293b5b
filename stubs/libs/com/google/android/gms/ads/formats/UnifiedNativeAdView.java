/*
 * Stand-in for AdMob's native ads API, which the Maven registry does not serve, and ad services are
 * not rebuilt here. No network: a load hands one plain ad to the listener on the main thread, so
 * that the app's own render path runs.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
