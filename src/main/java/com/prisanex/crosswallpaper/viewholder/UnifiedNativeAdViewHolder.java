/*
 * Wraps an AdMob native ad view; the constructor's cast requires the given view to be a
 * UnifiedNativeAdView itself, not a parent of one.
 */
package com.prisanex.crosswallpaper.viewholder;

import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Holds the AdMob native ad view of ad_unified.
 */
public class UnifiedNativeAdViewHolder {
    private UnifiedNativeAdView adView;

    public UnifiedNativeAdViewHolder(View view) {
        adView = (UnifiedNativeAdView) view;
    }

    public UnifiedNativeAdView getAdView() {
        return adView;
    }
}
