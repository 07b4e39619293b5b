/*
 * Stand-in for AdMob's native ads API, which the Maven registry does not serve, and ad services are
 * not rebuilt here. No network: a load hands one plain ad to the listener on the main thread, so
 * that the app's own render path runs.
 */
package com.google.android.gms.ads.formats;

/**
 * A plain ad named after its unit id; it has no icon, price, store or rating.
 */
public class UnifiedNativeAd {
    private final String adUnitId;

    public UnifiedNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public String getBody() {
        return "A stand-in native ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Stand-in advertiser";
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
