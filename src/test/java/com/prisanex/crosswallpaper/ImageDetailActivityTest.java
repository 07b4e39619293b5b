/*
 * Each test starts a fresh WallpaperServer and main activity, waits for Home's third thumbnail and
 * taps it. It then builds the ImageDetailActivity from the intent that the tap started. The
 * effects are checked on the main activity's pages by selecting them, which runs each page's load
 * method; page 3 is favourites, 4 recents and 5 saved.
 */
package com.prisanex.crosswallpaper;

import static com.prisanex.crosswallpaper.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.WallpaperServer;

/** A Home thumbnail opened, then recorded, toggled as a favourite and saved. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {
    WallpaperServer server;
    WallpaperMainActivity main;
    ImageDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        // Clears the statics before the server starts, so ads state and the base URL from an
        // earlier test do not carry over.
        TestSupport.reset();
        server = TestSupport.startServer();
        main = Robolectric.setupActivity(WallpaperMainActivity.class);
        RecyclerView list = main.homeFragment.getView().findViewById(R.id.image_recylerview);
        // Position 2 exists only once the server's list has been bound; waitFor drives the main
        // looper until then.
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Robolectric records the started intent but does not launch it, so the activity is built
        // from that intent here.
        detail = Robolectric.buildActivity(ImageDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Selecting a page triggers its load through the main activity's page listener.
     */
    void select(int page) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(page);
    }

    @Test
    public void aTappedThumbnailOpensThatImageWhichThenLeadsRecent() {
        assertEquals(main.homeFragment.homeImageList.get(2).getId(), detail.imageModel.getId());
        select(4);
        assertEquals(detail.imageModel.getId(), main.recentViewImagesFragment.recentImagesList.get(0).getId());
    }

    @Test
    public void theFavouriteButtonAddsToFavoritesAndTakesAway() {
        Button btnFavorite = detail.findViewById(R.id.btnFavorite);
        // These are the English texts of the favorite_add and favorite_remove strings.
        assertEquals("Add to favourites", btnFavorite.getText().toString());
        btnFavorite.performClick();
        assertEquals("Remove from favourites", btnFavorite.getText().toString());
        select(3);
        assertEquals(detail.imageModel.getId(), main.favoritesImageFragment.favouriteImagesList.get(0).getId());

        btnFavorite.performClick();
        // Selects another page first, because setCurrentItem on the page already shown does not
        // fire onPageSelected, and the favourites page would not reload.
        select(4);
        select(3);
        assertEquals(0, main.favoritesImageFragment.favouriteImagesList.size());
    }

    @Test
    public void saveWritesAJpgThatTheSavedPageListsAndOkClosesTheMessage() throws Exception {
        detail.findViewById(R.id.btnSave).performClick();
        // The save runs in an AsyncTask with Glide, so the dialog appears only after its result
        // reaches the main looper.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Saved", ((TextView) dialog.findViewById(R.id.txtTileDialog)).getText().toString());
        dialog.findViewById(R.id.btnPositive).performClick();
        assertFalse(dialog.isShowing());

        // Granted before the Saved page is selected, so its load can list the folder.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        select(5);
        RecyclerView saved = main.savedImageFragment.getView().findViewById(R.id.image_saved_recylerview);
        waitFor(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == 1);
        // Only the file name is compared, because the folder depends on the test's external files
        // directory.
        assertEquals("wallpaper_" + detail.imageModel.getId() + ".jpg", new File(main.savedImageFragment.savedImagesList.get(0).getImage()).getName());
    }
}
