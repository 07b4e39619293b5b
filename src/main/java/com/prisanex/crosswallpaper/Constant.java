package com.prisanex.crosswallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.ads.Ad;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.prisanex.crosswallpaper.models.AdsModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide values: the server's ads settings, the one cached native ad of each network, and the
 * category and device that the image list asks for.
 */
public class Constant {
    public static final String CAT_ID = "1";
    public static final String DEVICE_MODE = "portrait";

    public static AdsModel ADS_MODEL;
    public static UnifiedNativeAd adAdmobNative;
    public static Ad adFacebookNative;

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Today's local date as yyyy-MM-dd, the stamp that the image cache compares.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
