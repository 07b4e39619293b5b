/*
 * Checks SingleWallDatabaseHelper directly on the Robolectric application, with no activity: the
 * date-stamped image cache, the order of recents and the single page-state row. One test edits the
 * table through raw SQL on the package-named database file, so that its rows look like an earlier
 * day's.
 */
package com.prisanex.crosswallpaper.utils;

import static com.prisanex.crosswallpaper.TestSupport.ids;
import static com.prisanex.crosswallpaper.TestSupport.images;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.prisanex.crosswallpaper.models.PageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The rules that the cache, the recents and the page state keep. */
@RunWith(RobolectricTestRunner.class)
public class SingleWallDatabaseHelperTest {
    Application context = RuntimeEnvironment.getApplication();
    SingleWallDatabaseHelper database = new SingleWallDatabaseHelper(context);

    @Test
    public void theCacheGrowsDuringADayAndIsClearedByTheFirstAddOfANewDay() {
        // Two adds on one day keep all rows, newest first.
        database.addAllImages(images("1", "2"));
        database.addAllImages(images("3"));
        assertEquals(Arrays.asList("3", "2", "1"), ids(database.getAllLatestImages()));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(context.getPackageName()).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Aging every stamp makes the next add treat the rows as another day's, so it clears them
        // and keeps only image 4.
        db.execSQL("update images set update_at = ?", new Object[]{"2000-01-01"});
        db.close();
        database.addAllImages(images("4"));
        assertEquals(Arrays.asList("4"), ids(database.getAllLatestImages()));
    }

    @Test
    public void aReopenedImageMovesToTheTopOfRecentsOnce() {
        database.addRecentImage(images("1").get(0));
        database.addRecentImage(images("2").get(0));
        // Re-adding image 1 moves it to the top instead of adding a second row.
        database.addRecentImage(images("1").get(0));
        assertEquals(Arrays.asList("1", "2"), ids(database.getRecentImageList()));
    }

    @Test
    public void thePageStateIsASingleRowReplacedOnEachUpdate() {
        // Two updates, with pages 1 and 2 of 3, leave a single row holding page 2;
        // deletePageRecord then leaves none.
        for (int current = 1; current <= 2; current++) {
            PageModel pageModel = new PageModel();
            pageModel.setCurrent_page(current);
            pageModel.setTotal_pages(3);
            pageModel.setTotal_image(18);
            database.updatePage(pageModel);
        }
        assertEquals(2, database.getCurrentPage().getCurrent_page());
        database.deletePageRecord();
        assertFalse(database.isPageRecordFound());
    }
}
