/*
 * Drives WallpaperMainActivity under Robolectric. Each test gets a fresh activity after
 * TestSupport.reset has cleared the static ad state and aimed the client at a port where nothing
 * listens, so only the local database, files and ad loaders feed the screen. Tests write rows
 * through a SingleWallDatabaseHelper on the same context, then switch pages by title, which makes
 * the page read its source again. They then check the lists and views that the fragments expose.
 * Work posted to the main looper, such as ad loads and background results, lands only when a test
 * idles or waits on it.
 */
package com.prisanex.crosswallpaper;

import static com.prisanex.crosswallpaper.TestSupport.ids;
import static com.prisanex.crosswallpaper.TestSupport.images;
import static com.prisanex.crosswallpaper.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.gson.Gson;
import com.prisanex.crosswallpaper.models.AdsModel;
import com.prisanex.crosswallpaper.utils.SingleWallDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** The main screen's pages, its exit dialog and the native ads of its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperMainActivityTest {
    WallpaperMainActivity activity;
    SingleWallDatabaseHelper database;

    @Before
    public void setUp() throws Exception {
        // Must run before the activity starts, because starting it asks the server for the ads
        // settings, and ad statics left by an earlier test would otherwise still be set.
        TestSupport.reset();
        activity = Robolectric.setupActivity(WallpaperMainActivity.class);
        // Opens the database that the pages read (its file is named after the package, as the raw
        // SQL below shows), so rows added here appear once a page reloads.
        database = new SingleWallDatabaseHelper(activity);
    }

    /**
     * Sets the ViewPager to the page whose title matches; the tests rely on the selected page
     * reloading its list at that point.
     */
    void select(String title) {
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            if (viewPager.getAdapter().getPageTitle(i).equals(title)) viewPager.setCurrentItem(i);
        }
    }

    /** The number of thumbnails in the list of the page. */
    static int shown(Fragment page, int recyclerViewId) {
        // An adapter is set only once the page has loaded something, so a missing adapter counts
        // as zero thumbnails.
        RecyclerView recyclerView = page.getView().findViewById(recyclerViewId);
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    @Test
    public void startShowsSixPagesAndASelectedPageShowsTheDatabase() throws Exception {
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        // Six pages are expected, and Home is the one shown first.
        assertEquals(6, viewPager.getAdapter().getCount());
        assertEquals("Home", viewPager.getAdapter().getPageTitle(viewPager.getCurrentItem()));
        database.addAllImages(images("1", "2", "3"));

        // Random shows the rows in no fixed order, so the ids are compared as sets.
        select("Random");
        assertEquals(3, shown(activity.randomeImageFragment, R.id.image_recylerview));
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3")), new HashSet<>(ids(activity.randomeImageFragment.randomeImageList)));
        assertEquals(View.GONE, activity.randomeImageFragment.getView().findViewById(R.id.txtNoCategory).getVisibility());

        // A new day whose page holds no images empties the stored ones; a pull then shows the text alone.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath(activity.getPackageName()).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Moving every row's update_at to an old stamp makes the stored cache look like an earlier
        // day's, since it no longer equals Constant.getCurrentDate.
        db.execSQL("update images set update_at = ?", new Object[]{"2000-01-01"});
        db.close();
        // Even an empty add on a new day clears the old rows, which leaves the table empty.
        database.addAllImages(images());
        RecyclerView list = activity.randomeImageFragment.getView().findViewById(R.id.image_recylerview);
        // Runs the page's refresh listener, as a pull would; idling the main looper afterwards
        // lets posted list updates land before the checks.
        TestSupport.pullToRefresh(activity.randomeImageFragment.getView().findViewById(R.id.swipeContainer));
        list.requestLayout();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, shown(activity.randomeImageFragment, R.id.image_recylerview));
        assertEquals(View.VISIBLE, activity.randomeImageFragment.getView().findViewById(R.id.txtNoCategory).getVisibility());
    }

    @Test
    public void latestShowsNewestFirst() {
        // Two adds on one day: the later batch comes first, and within a batch the later item
        // precedes the earlier, giving 3, 2, 1.
        database.addAllImages(images("1", "2"));
        database.addAllImages(images("3"));

        select("Latest");
        assertEquals(3, shown(activity.latestImagesFragment, R.id.image_latest_recylerview));
        assertEquals(Arrays.asList("3", "2", "1"), ids(activity.latestImagesFragment.latestImagesList));
    }

    @Test
    public void favoritesShowsTheFavourites() throws Exception {
        select("Favorites");
        // With no favourites, the page shows its empty text.
        assertEquals(View.VISIBLE, activity.favoritesImageFragment.getView().findViewById(R.id.txtNoCategory).getVisibility());
        // implmentFavorite toggles: this first call stores image 7, and the identical call further
        // down removes it again.
        database.implmentFavorite(images("7").get(0));

        // Leaving Favorites and returning makes the page re-read the table, which now holds one
        // row.
        select("Recent");
        select("Favorites");
        assertEquals(Arrays.asList("7"), ids(activity.favoritesImageFragment.favouriteImagesList));
        assertEquals(1, shown(activity.favoritesImageFragment, R.id.image_favorite_recylerview));

        database.implmentFavorite(images("7").get(0));
        // A refresh after the removal reloads the page, which then shows no thumbnails.
        TestSupport.pullToRefresh(activity.favoritesImageFragment.getView().findViewById(R.id.swipeContainer));
        assertEquals(0, shown(activity.favoritesImageFragment, R.id.image_favorite_recylerview));
    }

    @Test
    public void recentShowsTheLastViewedFirst() {
        // Each add puts its image at the top, so the later 5 comes before 4.
        database.addRecentImage(images("4").get(0));
        database.addRecentImage(images("5").get(0));

        select("Recent");
        assertEquals(Arrays.asList("5", "4"), ids(activity.recentViewImagesFragment.recentImagesList));
        assertEquals(2, shown(activity.recentViewImagesFragment, R.id.image_recent_recylerview));
    }

    @Test
    public void savedListsOnlyJpgFilesOnceStorageIsAllowed() throws Exception {
        // Four files go into the app's folder under the external Pictures directory; only a.jpg
        // and c.jpg have the .jpg ending that the page lists.
        File folder = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));
        folder.mkdirs();
        for (String name : new String[]{"a.jpg", "b.png", "c.jpg", "d.txt"}) {
            new File(folder, name).createNewFile();
        }
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        select("Saved");
        // Opening Saved without the storage permission requests it instead of reading the folder.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A denial for request code 1 must leave the list unset; the short sleep and idle give any
        // started load time to arrive before the check.
        activity.onRequestPermissionsResult(1, permission, new int[]{PackageManager.PERMISSION_DENIED});
        Thread.sleep(200);
        shadowOf(activity.getMainLooper()).idle();
        assertNull(activity.savedImageFragment.savedImagesList);

        activity.onRequestPermissionsResult(1, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        // With the permission granted, the folder is read off the main thread, so the test waits
        // until two thumbnails show.
        waitFor(() -> shown(activity.savedImageFragment, R.id.image_saved_recylerview) == 2);
        HashSet<String> files = new HashSet<>();
        // File names are compared as a set, since a folder listing has no fixed order.
        for (int i = 0; i < 2; i++) files.add(new File(activity.savedImageFragment.savedImagesList.get(i).getImage()).getName());
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "c.jpg")), files);
    }

    @Test
    public void leavingSavedWhileItLoadsDoesNotCrash() throws Exception {
        ArrayList<Runnable> background = new ArrayList<>();
        // Collecting AsyncTask work in a list instead of running it holds the Saved load until the
        // test releases it.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // Granting storage up front lets selecting Saved start loading at once, with no permission
        // request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A controller-built activity replaces the one from setUp, so that it can be destroyed
        // while the load is held.
        ActivityController<WallpaperMainActivity> controller = Robolectric.buildActivity(WallpaperMainActivity.class).setup();
        activity = controller.get();

        select("Saved");
        controller.pause().stop().destroy();
        // The held tasks run only after destroy; the page must then take their result without
        // crashing and end with an empty, non-null list.
        for (Runnable task : background) task.run();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, activity.savedImageFragment.savedImagesList.size());
    }

    @Test
    public void backAsksBeforeExitNoStaysYesFinishes() {
        // Back opens a dialog titled Exit instead of leaving.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Exit", ((TextView) dialog.findViewById(R.id.txtTileDialog)).getText().toString());
        // The negative button closes the dialog and keeps the activity open; the positive button
        // on a second dialog finishes it.
        dialog.findViewById(R.id.btnNegative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Parses the given settings into Constant.ADS_MODEL and loads the native ad. It then waits for
     * either network's ad to arrive through the main looper, opens a message dialog and returns
     * that dialog's ad container.
     */
    LinearLayout adBannerOfNewDialog(String adsSettings) throws Exception {
        Constant.ADS_MODEL = new Gson().fromJson(adsSettings, AdsModel.class);
        activity.loadNativeAdsList();
        waitFor(() -> Constant.adAdmobNative != null || Constant.adFacebookNative != null);
        activity.showDialogCustomMessage("Saved", "Done");
        return ShadowDialog.getLatestDialog().findViewById(R.id.linearAdsBanner);
    }

    @Test
    public void anAdmobUnitShowsAnAdmobNativeAd() throws Exception {
        // add_status is facebook but fb_native holds a ca-app-pub unit; the banner is expected to
        // hold an AdMob UnifiedNativeAdView whose headline is "Ad " plus that unit, the id the
        // AdLoader passes to the ad.
        LinearLayout banner = adBannerOfNewDialog("{\"status\":true,\"data\":{\"add_status\":\"facebook\",\"admob_native\":\"1_2\",\"fb_native\":\"ca-app-pub-1/2\"}}");
        UnifiedNativeAdView adView = (UnifiedNativeAdView) banner.getChildAt(0);
        assertEquals("Ad ca-app-pub-1/2", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
        // The price view is expected hidden for this ad.
        assertEquals(View.INVISIBLE, adView.findViewById(R.id.ad_price).getVisibility());
    }

    @Test
    public void aFacebookUnitShowsAFacebookNativeAd() throws Exception {
        // With add_status admob and admob_native 1_2, the banner is expected to hold a Facebook
        // NativeAdLayout titled "Ad 1_2", which matches NativeAd.getAdvertiserName for that
        // placement id.
        LinearLayout banner = adBannerOfNewDialog("{\"status\":true,\"data\":{\"add_status\":\"admob\",\"admob_native\":\"1_2\",\"fb_native\":\"ca-app-pub-1/2\"}}");
        NativeAdLayout adLayout = (NativeAdLayout) banner.getChildAt(0);
        assertEquals("Ad 1_2", ((TextView) adLayout.findViewById(R.id.native_ad_title)).getText().toString());
    }

    @Test
    public void theAdIsReloadedEveryRefreshDisplays() throws Exception {
        // fb_native is empty, so only the AdMob unit is set.
        adBannerOfNewDialog("{\"status\":true,\"data\":{\"add_status\":\"admob\",\"admob_native\":\"ca-app-pub-1/2\",\"fb_native\":\"\"}}");
        UnifiedNativeAd first = Constant.adAdmobNative;
        // Showing the first dialog counts one display.
        assertEquals(1, WallpaperBaseActivity.nativeRefreshCount);

        activity.showExitDialog();
        // The next display resets the count to 0 and starts a new load; the wait ends when
        // Constant.adAdmobNative holds a different object from the first.
        assertEquals(0, WallpaperBaseActivity.nativeRefreshCount);
        waitFor(() -> Constant.adAdmobNative != first);
        assertNotSame(first, Constant.adAdmobNative);
    }
}
