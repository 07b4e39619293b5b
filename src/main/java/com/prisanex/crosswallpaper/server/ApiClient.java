package com.prisanex.crosswallpaper.server;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the wallpaper server. Its address is the system property
 * wallpaper.server, by default the stand-in server on this machine's loopback.
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "wallpaper.server";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";

    public static Retrofit getClient() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                // Callbacks reach the main thread, as they do on a device.
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
