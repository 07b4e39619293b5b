/*
 * Stand-in for AdMob's native ads API, which the Maven registry does not serve, and ad services are
 * not rebuilt here. No network: a load hands one plain ad to the listener on the main thread, so
 * that the app's own render path runs.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
