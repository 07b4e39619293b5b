/*
 * Checks the search in two ways: from the main screen's search field through to the results grid,
 * and directly through an intent for the empty cases. setUp calls reset, so until startServer
 * runs, the base URL points at a port where nothing is listening.
 */
package com.prisanex.crosswallpaper;

import static com.prisanex.crosswallpaper.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.crosswallpaper.models.ImageModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.WallpaperServer;

/** The search action of the main screen and the results of SearchTagImageActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchTagImageActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Builds the results screen directly, without the main screen, with the words as the search
     * extra.
     */
    static SearchTagImageActivity search(String words) {
        return Robolectric.buildActivity(SearchTagImageActivity.class,
                new Intent().putExtra(SearchTagImageActivity.EXTRA_SEARCH, words)).setup().get();
    }

    /** The action bar's search field. */
    static SearchView searchViewIn(View view) {
        // Depth-first walk of the view tree; for a view that is not a ViewGroup the loop ends at
        // once and the result is null.
        if (view instanceof SearchView) return (SearchView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchViewIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aSearchedTagShowsEveryImageThatCarriesIt() throws Exception {
        WallpaperServer server = TestSupport.startServer();
        WallpaperMainActivity main = Robolectric.setupActivity(WallpaperMainActivity.class);
        // Idling lets the action bar inflate its menu, so the SearchView exists before the walk
        // looks for it.
        shadowOf(main.getMainLooper()).idle();
        // Passing true submits the query, which starts the results screen with mountain as its
        // extra.
        searchViewIn(main.getWindow().getDecorView()).setQuery("mountain", true);
        SearchTagImageActivity results = Robolectric.buildActivity(SearchTagImageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        RecyclerView list = results.findViewById(R.id.image_search_recylerview);
        waitFor(() -> list.getAdapter() != null);
        // The server's data holds four images whose tags contain mountain, and the loop checks
        // that every result's tag contains it.
        assertEquals(4, list.getAdapter().getItemCount());
        for (ImageModel image : results.searchImageList) assertTrue(image.getTag().contains("mountain"));
        server.stop();
    }

    @Test
    public void noResultAndNoServerShowTheText() throws Exception {
        // No server is running yet, so the call fails and onFailure shows the text.
        SearchTagImageActivity offline = search("mountain");
        waitFor(() -> offline.findViewById(R.id.txtNoCategory).getVisibility() == View.VISIBLE);

        WallpaperServer server = TestSupport.startServer();
        // With the server up, a tag that matches no image also shows the text.
        SearchTagImageActivity nothing = search("volcano");
        waitFor(() -> nothing.findViewById(R.id.txtNoCategory).getVisibility() == View.VISIBLE);
        // The loader must end GONE after an answer that has no images.
        assertEquals(View.GONE, nothing.findViewById(R.id.avi_loader).getVisibility());
        server.stop();
    }
}
