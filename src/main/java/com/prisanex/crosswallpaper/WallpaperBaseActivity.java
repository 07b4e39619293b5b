/*
 * Base activity that keeps one cached native ad in static slots on Constant, fetches it from AdMob
 * or Facebook Audience Network, and shows it inside custom dialogs. onCreate prefetches when the
 * slot for the configured provider is empty, loadNativeAdsList does the network load and swaps the
 * cached ad in its callback, and loadNativeAds inflates the cached ad into a given container and
 * starts a new prefetch every second display. Both dialog methods go through loadNativeAds, so
 * showing a dialog is what moves the refresh counter. The SDK used follows the configured ad id:
 * an id containing "/" is loaded through AdMob, any other through Facebook.
 */
package com.prisanex.crosswallpaper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.prisanex.crosswallpaper.viewholder.NativeAdViewHolder;
import com.prisanex.crosswallpaper.viewholder.UnifiedNativeAdViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WallpaperBaseActivity extends AppCompatActivity {

    /**
     * Static, so the count is shared by every activity built on this class rather than kept per
     * screen.
     */
    public static int nativeRefreshCount = 0;
    /**
     * Number of displays after which loadNativeAds starts a new prefetch; with 2, every second
     * display triggers one.
     */
    public static int refresh = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefetches only when online and the remote ad config is present and enabled.
        if (Constant.isConnected(this)) {
            if (Constant.ADS_MODEL != null && Constant.ADS_MODEL.isStatus()) {
                if (Constant.ADS_MODEL.getDataModel().getAdd_status().equals("admob")) {
                    // Loads only if nothing is cached yet, so returning to a screen reuses the ad
                    // already fetched by an earlier activity.
                    if (Constant.adAdmobNative == null) {
                        loadNativeAdsList();
                    }
                } else if (Constant.ADS_MODEL.getDataModel().getAdd_status().equals("facebook")) {
                    if (Constant.adFacebookNative == null) {
                        loadNativeAdsList();
                    }
                }
            }
        }
    }


    public void showDialogCustomMessage(String title, String message) {
        // One-button message dialog: the negative button is hidden further down, and
        // setCancelable(false) means only Ok can close it.
        final Dialog dialogCustomeMessage = new Dialog(this, R.style.AdsDialog);
        dialogCustomeMessage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCustomeMessage.setContentView(R.layout.custom_dialog_layout);
        dialogCustomeMessage.setCancelable(false);
        dialogCustomeMessage.show();
        // The window is sized to fill the screen after show(), once the dialog window has been
        // created.
        dialogCustomeMessage.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView txtTileDialog = dialogCustomeMessage.findViewById(R.id.txtTileDialog);
        TextView txtMessageDialog = dialogCustomeMessage.findViewById(R.id.txtMessageDialog);
        Button btnNegative = dialogCustomeMessage.findViewById(R.id.btnNegative);
        Button btnPositive = dialogCustomeMessage.findViewById(R.id.btnPositive);
        LinearLayout linearAdsBanner = dialogCustomeMessage.findViewById(R.id.linearAdsBanner);
        //Load native Ad
        loadNativeAds(linearAdsBanner, this);

        btnNegative.setVisibility(View.GONE);
        txtTileDialog.setText(title);
        txtMessageDialog.setText(message);
        btnPositive.setText("Ok");
        btnNegative.setText("No");
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCustomeMessage.dismiss();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCustomeMessage.dismiss();
            }
        });
    }


    public void showExitDialog() {
        // Same layout as the message dialog, but both buttons stay visible and Yes also closes the
        // activity.
        final Dialog dialogCustomExit = new Dialog(this, R.style.AdsDialog);
        dialogCustomExit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCustomExit.setContentView(R.layout.custom_dialog_layout);
        dialogCustomExit.setCancelable(false);
        dialogCustomExit.show();
        dialogCustomExit.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView txtTileDialog = dialogCustomExit.findViewById(R.id.txtTileDialog);
        TextView txtMessageDialog = dialogCustomExit.findViewById(R.id.txtMessageDialog);
        Button btnNegative = dialogCustomExit.findViewById(R.id.btnNegative);
        Button btnPositive = dialogCustomExit.findViewById(R.id.btnPositive);
        LinearLayout linearAdsBanner = dialogCustomExit.findViewById(R.id.linearAdsBanner);
        //Load native Ad
        loadNativeAds(linearAdsBanner, this);

        txtTileDialog.setText("Exit");
        txtMessageDialog.setText("Are you sure want to exit from app?");
        btnPositive.setText("Yes");
        btnNegative.setText("No");
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCustomExit.dismiss();
                // Dismisses first so the dialog is not left attached to a finishing activity.
                finish();
            }
        });

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCustomExit.dismiss();
            }
        });
    }



    /**
     * Starts an asynchronous fetch; nothing is returned, and the result only appears later in the
     * static cache slot on Constant.
     */
    public void loadNativeAdsList() {
        // Stays empty if the status is neither "admob" nor "facebook"; ad_type then keeps that
        // other value, neither load branch below matches, and nothing is requested.
        String ad_unit_id = "";
        String ad_type = Constant.ADS_MODEL.getDataModel().getAdd_status();
        if (ad_type != null && !ad_type.equals("") && ad_type.equals("admob")) {
            // The provider is picked from the shape of the id, not the status: an id with "/" goes
            // to AdMob, one without goes to Facebook. For example status "admob" with an id
            // lacking "/" ends up as a Facebook load using that id.
            if (!Constant.ADS_MODEL.getDataModel().getAdmob_native().contains("/")) {
                ad_unit_id = Constant.ADS_MODEL.getDataModel().getAdmob_native();
                ad_type = "facebook";
            } else {
                ad_unit_id = Constant.ADS_MODEL.getDataModel().getAdmob_native();
                ad_type = "admob";
            }
        } else if (ad_type != null && !ad_type.equals("") && ad_type.equals("facebook")) {
            if (!Constant.ADS_MODEL.getDataModel().getFb_native().contains("/")) {
                ad_unit_id = Constant.ADS_MODEL.getDataModel().getFb_native();
                ad_type = "facebook";
            } else {
                ad_unit_id = Constant.ADS_MODEL.getDataModel().getFb_native();
                ad_type = "admob";
            }
        }
        // Checked after the id is chosen; offline or with ads disabled the method returns without
        // loading.
        if (Constant.isConnected(this) && Constant.ADS_MODEL != null && Constant.ADS_MODEL.isStatus()) {
            if (ad_type.equals("admob")) {
                try {
                    AdLoader.Builder builder = new AdLoader.Builder(this, ad_unit_id);
                    builder.forUnifiedNativeAd(
                            new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                @Override
                                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                    // The previous cached ad is destroyed before the new one
                                    // replaces it, so only one AdMob native ad is held at a time.
                                    if (Constant.adAdmobNative != null) {
                                        Constant.adAdmobNative.destroy();
                                        Constant.adAdmobNative = null;
                                    }
                                    Constant.adAdmobNative = unifiedNativeAd;
                                }
                            });
                    AdLoader adLoader = builder.withAdListener(
                            new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // Failures are only logged here; unlike the Facebook path, no
                                    // retry is started.
                                    Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.");
                                }

                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    // A click uses up the shown ad, so a replacement is fetched
                                    // right away.
                                    loadNativeAdsList();
                                }

                            }).build();
                    // Start loading ads here...
                    adLoader.loadAd(new AdRequest.Builder().build());
                } catch (Exception e) {
                    // Any exception from building or starting the load is printed and swallowed,
                    // leaving the current cached ad in place.
                    e.printStackTrace();
                }
            } else if (ad_type.equals("facebook")) {
                try {
                    final NativeAd fbAd = new NativeAd(this, ad_unit_id);
                    NativeAdListener nativeAdListener = new NativeAdListener() {
                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // A failed load starts another load straight away, with no delay or
                            // retry limit in this code.
                            loadNativeAdsList();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Stored as the generic Ad type; loadNativeAds casts it back to
                            // NativeAd when rendering.
                            if (Constant.adFacebookNative != null) {
                                Constant.adFacebookNative.destroy();
                                Constant.adFacebookNative = null;
                            }
                            Constant.adFacebookNative = ad;
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    };
                    fbAd.setAdListener(nativeAdListener);
                    fbAd.loadAd();
                } catch (
                        Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * Renders only what is already cached; it never waits for a network load, so with an empty
     * slot the container is left unchanged.
     */
    public void loadNativeAds(final LinearLayout linearAdsView, final Context ActContext) {
        // The id-shape rule below matches loadNativeAdsList, so the slot read here is the one that
        // method fills for the same config.
        if (Constant.ADS_MODEL != null && Constant.ADS_MODEL.getDataModel() != null) {
            String ad_type = Constant.ADS_MODEL.getDataModel().getAdd_status();
            if (ad_type != null && !ad_type.equals("") && ad_type.equals("admob")) {
                if (!Constant.ADS_MODEL.getDataModel().getAdmob_native().contains("/")) {
                    ad_type = "facebook";
                } else {
                    ad_type = "admob";
                }
            } else if (ad_type != null && !ad_type.equals("") && ad_type.equals("facebook")) {
                if (!Constant.ADS_MODEL.getDataModel().getFb_native().contains("/")) {
                    ad_type = "facebook";
                } else {
                    ad_type = "admob";
                }
            }


            if (Constant.isConnected(ActContext) && Constant.ADS_MODEL != null && Constant.ADS_MODEL.isStatus()) {
                // Counted before rendering, so a display counts even when no ad is cached or
                // rendering throws.
                nativeRefreshCount = nativeRefreshCount + 1;
                if (ad_type.equals("admob")) {
                    if (Constant.adAdmobNative != null) {
                        try {
                            // Inflated with no parent; the view is attached only after it has been
                            // fully populated.
                            @SuppressLint("InflateParams") View adView = LayoutInflater.from(ActContext).inflate(R.layout.ad_unified, null);
                            UnifiedNativeAdViewHolder mViewHolder = new UnifiedNativeAdViewHolder(adView);
                            populateNativeAdView(Constant.adAdmobNative, mViewHolder.getAdView());

                            // Clears the container first so repeated calls replace the previous ad
                            // instead of stacking a second one.
                            linearAdsView.removeAllViews();
                            linearAdsView.addView(adView);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else if (ad_type.equals("facebook")) {
                    try {
                        if (Constant.adFacebookNative != null) {
                            final View adView = LayoutInflater.from(ActContext).inflate(R.layout.item_native_ad, null);
                            NativeAdViewHolder holder = new NativeAdViewHolder(adView);
                            // AdOptionsView needs this NativeAdLayout as its parent layout, so the
                            // inflated view is wrapped before the options view is built.
                            NativeAdLayout nativeAdLayout = new NativeAdLayout(ActContext);
                            // Wrap the ad view in a NativeAdLayout
                            nativeAdLayout.addView(adView);
                            // The same cached NativeAd can be shown in several dialogs one after
                            // another.
                            final NativeAd nativeAd = (NativeAd) Constant.adFacebookNative;

                            // Unregister last ad
                            nativeAd.unregisterView();
                            //Native Ad Objects
                            MediaView mediaViewAdIcons = holder.mediaViewAdIcons;
                            TextView nativeAdTitle = holder.tvAdTitle;
                            TextView nativeAdBody = holder.tvAdBody;
                            Button nativeAdCallToAction = holder.btnCTA;
                            LinearLayout adChoicesContainer = holder.adChoicesContainer;
                            MediaView nativeAdMedia = holder.mediaView;
                            TextView sponsoredLabel = holder.sponsorLabel;

                            //Set native Ad Data
                            nativeAdTitle.setText(nativeAd.getAdvertiserName());
                            nativeAdBody.setText(nativeAd.getAdBodyText());
                            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                            // Add adOptionsView
                            AdOptionsView adOptionsView = new AdOptionsView(ActContext, nativeAd, nativeAdLayout);
                            adChoicesContainer.removeAllViews();
                            adChoicesContainer.addView(adOptionsView);
                            // Register clickable views
                            List<View> clickableViews = new ArrayList<>();
                            clickableViews.add(nativeAdCallToAction);
                            clickableViews.add(nativeAdMedia);
                            // Only the call-to-action button and the media view are registered as
                            // clickable; the title and body text do not open the ad.
                            nativeAd.registerViewForInteraction(holder.container, nativeAdMedia, mediaViewAdIcons, clickableViews);

                            linearAdsView.removeAllViews();
                            linearAdsView.addView(nativeAdLayout);
                        }
                    } catch (Exception e) {
                        // A failure while binding the Facebook ad is printed and the container
                        // keeps its previous content.
                        e.printStackTrace();
                    }
                }
                // Worked example with refresh = 2: the first display raises the count to 1 and
                // only renders; the second raises it to 2, renders, resets it to 0 and starts a
                // prefetch, so the next display may show a new ad.
                if (nativeRefreshCount == refresh) {
                    nativeRefreshCount = 0;
                    if (Constant.isConnected(this) && Constant.ADS_MODEL != null && Constant.ADS_MODEL.isStatus()) {
                        // Both branches make the same call, so a prefetch runs whenever the status
                        // is "admob" or "facebook".
                        if (Constant.ADS_MODEL.getDataModel().getAdd_status().equals("admob")) {
                            loadNativeAdsList();
                        } else if (Constant.ADS_MODEL.getDataModel().getAdd_status().equals("facebook")) {
                            loadNativeAdsList();
                        }
                    }
                }
            }

        }

    }

    /**
     * Copies the AdMob assets into the unified layout; the view must come from ad_unified so every
     * id looked up below exists.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Headline, body and call-to-action are written only when present; otherwise the layout
        // keeps its default text.
        if (nativeAd.getHeadline() != null) {
            ((TextView) adView.findViewById(R.id.ad_headline)).setText(nativeAd.getHeadline());
        }
        if (nativeAd.getBody() != null) {
            ((TextView) adView.findViewById(R.id.ad_body)).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() != null) {
            ((Button) adView.findViewById(R.id.ad_call_to_action)).setText(nativeAd.getCallToAction());
        }

        com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            // Optional assets are hidden with INVISIBLE rather than GONE, so the layout keeps its
            // size whether or not they are present.
            adView.findViewById(R.id.ad_icon).setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.findViewById(R.id.ad_icon)).setImageDrawable(icon.getDrawable());
            adView.findViewById(R.id.ad_icon).setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.findViewById(R.id.ad_price).setVisibility(View.INVISIBLE);
        } else {
            adView.findViewById(R.id.ad_price).setVisibility(View.VISIBLE);
            ((TextView) adView.findViewById(R.id.ad_price)).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.findViewById(R.id.ad_store).setVisibility(View.INVISIBLE);
        } else {
            adView.findViewById(R.id.ad_store).setVisibility(View.VISIBLE);
            ((TextView) adView.findViewById(R.id.ad_store)).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.findViewById(R.id.ad_stars).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.findViewById(R.id.ad_stars)).setRating(nativeAd.getStarRating().floatValue());
            adView.findViewById(R.id.ad_stars).setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.findViewById(R.id.ad_advertiser).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.findViewById(R.id.ad_advertiser)).setText(nativeAd.getAdvertiser());
            adView.findViewById(R.id.ad_advertiser).setVisibility(View.VISIBLE);
        }

        // Bind the populated view to this native ad
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onDestroy() {
        // Cached ads are not released here; they stay in the static slots on Constant for the next
        // activity.
        super.onDestroy();
    }
}
