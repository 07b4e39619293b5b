/*
 * Runs Home and the ads-settings request against the local wallpaper server that
 * TestSupport.startServer serves from its data folder. Each test starts from TestSupport.reset,
 * whose free port has no listener, so a test that starts no server sees every request fail. The
 * server is stopped after each test, and a test that stops it early clears the field so tearDown
 * does not stop it twice.
 */
package com.prisanex.crosswallpaper.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prisanex.crosswallpaper.Constant;
import com.prisanex.crosswallpaper.R;
import com.prisanex.crosswallpaper.TestSupport;
import com.prisanex.crosswallpaper.WallpaperMainActivity;
import com.prisanex.crosswallpaper.models.AdsModel;
import com.prisanex.crosswallpaper.server.ApiClient;
import com.prisanex.crosswallpaper.server.WallpaperInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import stubserver.WallpaperServer;

/** Home and the ads settings against the stand-in wallpaper server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    WallpaperServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * No adapter yet means nothing has loaded, which counts as zero.
     */
    static int shown(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void homeFetchesOnePagePerRefreshUntilTheLastPageOfToday() throws Exception {
        server = TestSupport.startServer();
        HomeFragment home = Robolectric.setupActivity(WallpaperMainActivity.class).homeFragment;
        RecyclerView list = home.getView().findViewById(R.id.image_recylerview);
        SwipeRefreshLayout swipeContainer = home.getView().findViewById(R.id.swipeContainer);

        // The first page of six images arrives on start; each pull then fetches the next page and
        // adds six more.
        TestSupport.waitFor(() -> shown(list) == 6);
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3", "4", "5", "6")), new HashSet<>(TestSupport.ids(home.homeImageList)));
        TestSupport.pullToRefresh(swipeContainer);
        TestSupport.waitFor(() -> shown(list) == 12);
        TestSupport.pullToRefresh(swipeContainer);
        TestSupport.waitFor(() -> shown(list) == 18);

        // After the third page nothing is left for today, so a fourth pull starts no request: the
        // loader is already hidden with no wait, and the list stays at 18.
        TestSupport.pullToRefresh(swipeContainer);
        assertEquals(View.GONE, home.getView().findViewById(R.id.avi_loader).getVisibility());
        assertEquals(18, shown(list));
    }

    @Test
    public void homeShowsTheTextWhenTheServerCannotBeReached() throws Exception {
        // No server is started here, so the request to the free port fails and Home shows its text
        // with the loader hidden.
        HomeFragment home = Robolectric.setupActivity(WallpaperMainActivity.class).homeFragment;
        View txtNoCategory = home.getView().findViewById(R.id.txtNoCategory);
        TestSupport.waitFor(() -> txtNoCategory.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.getView().findViewById(R.id.avi_loader).getVisibility());
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndKeepsTheCachedImages() throws Exception {
        server = TestSupport.startServer();
        HomeFragment home = Robolectric.setupActivity(WallpaperMainActivity.class).homeFragment;
        RecyclerView list = home.getView().findViewById(R.id.image_recylerview);
        SwipeRefreshLayout swipeContainer = home.getView().findViewById(R.id.swipeContainer);
        TestSupport.waitFor(() -> shown(list) == 6);
        // Stopping the server after the first page makes the next fetch fail.
        server.stop();
        server = null;

        // pullToRefresh only calls the listener, so the spinner is turned on by hand to check that
        // the failure turns it off.
        swipeContainer.setRefreshing(true);
        TestSupport.pullToRefresh(swipeContainer);
        TestSupport.waitFor(() -> home.getView().findViewById(R.id.avi_loader).getVisibility() == View.GONE);
        assertFalse(swipeContainer.isRefreshing());
        // The cached six stay, and the empty text stays hidden.
        assertEquals(View.GONE, home.getView().findViewById(R.id.txtNoCategory).getVisibility());
        assertEquals(6, shown(list));
    }

    @Test
    public void thisPackagesAdsSettingsArriveOnStartAndLoadANativeAd() throws Exception {
        server = TestSupport.startServer();
        // Starting the activity fetches this package's ads settings; the served settings pick
        // admob, so an AdMob native ad is cached in Constant.
        Robolectric.setupActivity(WallpaperMainActivity.class);
        TestSupport.waitFor(() -> Constant.adAdmobNative != null);
        assertEquals("admob", Constant.ADS_MODEL.getDataModel().getAdd_status());
    }

    @Test
    public void anUnknownPackageHasAdsOff() throws Exception {
        server = TestSupport.startServer();
        // execute() runs the call synchronously on the test thread, bypassing the main-thread
        // callback executor; the server answers an unknown package with status false.
        AdsModel adsModel = ApiClient.getClient().create(WallpaperInterface.class).getAppInformation("com.example.unknown").execute().body();
        assertFalse(adsModel.isStatus());
    }
}
