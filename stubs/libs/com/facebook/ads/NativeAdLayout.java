/*
 * Stand-in for Facebook Audience Network: version 5.8.0 is served, but it loads its code from a dex
 * file at run time, which the JVM cannot, and ad services are not rebuilt here. No network: a load
 * hands one plain ad to the listener on the main thread, so that the app's own render path runs.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context) {
        super(context);
    }
}
