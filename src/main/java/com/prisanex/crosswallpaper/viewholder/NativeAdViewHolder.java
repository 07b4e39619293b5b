/*
 * Finds each view of a Facebook native ad layout once, in the constructor, and keeps it in a
 * public field for the code that binds the ad. Any id absent from the given view leaves its field
 * null.
 */
package com.prisanex.crosswallpaper.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.prisanex.crosswallpaper.R;

/**
 * The views of item_native_ad that a Facebook native ad fills.
 */
public class NativeAdViewHolder {
    public View container;
    /**
     * Two MediaView fields: one for the ad icon and one for the main media.
     */
    public MediaView mediaViewAdIcons;
    public TextView tvAdTitle;
    public TextView tvAdBody;
    public Button btnCTA;
    public LinearLayout adChoicesContainer;
    public MediaView mediaView;
    public TextView sponsorLabel;

    public NativeAdViewHolder(View view) {
        container = view;
        mediaViewAdIcons = view.findViewById(R.id.native_ad_icon);
        tvAdTitle = view.findViewById(R.id.native_ad_title);
        tvAdBody = view.findViewById(R.id.native_ad_body);
        btnCTA = view.findViewById(R.id.native_ad_call_to_action);
        adChoicesContainer = view.findViewById(R.id.ad_choices_container);
        mediaView = view.findViewById(R.id.native_ad_media);
        sponsorLabel = view.findViewById(R.id.native_ad_sponsored_label);
    }
}
