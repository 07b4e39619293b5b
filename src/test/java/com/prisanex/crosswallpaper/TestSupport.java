package com.prisanex.crosswallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prisanex.crosswallpaper.models.ImageModel;
import com.prisanex.crosswallpaper.server.ApiClient;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubserver.WallpaperServer;

/** Shared steps of the tests: the stand-in server, waiting on the main looper, sample images. */
public final class TestSupport {

    /** Clears what the app keeps in statics, which outlive one test, and points it at no server. */
    public static void reset() throws Exception {
        Constant.ADS_MODEL = null;
        Constant.adAdmobNative = null;
        Constant.adFacebookNative = null;
        WallpaperBaseActivity.nativeRefreshCount = 0;
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + free.getLocalPort() + "/");
        }
    }

    public static WallpaperServer startServer() throws Exception {
        WallpaperServer server = WallpaperServer.start(0, new File("stubs/server/data"));
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds, as work from other threads arrives. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** What a pull on the list does: the listener that the page registered. */
    public static void pullToRefresh(SwipeRefreshLayout swipeRefreshLayout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();
    }

    public static ArrayList<ImageModel> images(String... ids) {
        ArrayList<ImageModel> list = new ArrayList<>();
        for (String id : ids) {
            ImageModel image = new ImageModel();
            image.setId(id);
            image.setImage("/no/such/folder/" + id + ".jpg");
            image.setThumb("/no/such/folder/" + id + ".jpg");
            image.setTag("tag" + id);
            image.setAuther("author");
            image.setSources("source");
            image.setLicence("CC0");
            list.add(image);
        }
        return list;
    }

    public static ArrayList<String> ids(ArrayList<ImageModel> list) {
        ArrayList<String> ids = new ArrayList<>();
        for (ImageModel image : list) ids.add(image.getId());
        return ids;
    }
}
