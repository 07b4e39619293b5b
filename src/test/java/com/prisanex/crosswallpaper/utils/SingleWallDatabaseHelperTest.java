package com.prisanex.crosswallpaper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.prisanex.crosswallpaper.models.ImageModel;
import com.prisanex.crosswallpaper.models.PageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules that the cache, favourites, recents and page state keep. */
@RunWith(RobolectricTestRunner.class)
public class SingleWallDatabaseHelperTest {
    Application context = RuntimeEnvironment.getApplication();
    SingleWallDatabaseHelper database = new SingleWallDatabaseHelper(context);

    static ImageModel image(String id) {
        ImageModel image = new ImageModel();
        image.setId(id);
        image.setImage("image" + id);
        image.setThumb("thumb" + id);
        return image;
    }

    static List<String> ids(List<ImageModel> list) {
        List<String> ids = new ArrayList<>();
        for (ImageModel image : list) ids.add(image.getId());
        return ids;
    }

    @Test
    public void theCacheGrowsDuringADayAndIsClearedByTheFirstAddOfANewDay() {
        database.addAllImages(Arrays.asList(image("1"), image("2")));
        database.addAllImages(Arrays.asList(image("3")));
        assertEquals(Arrays.asList("3", "2", "1"), ids(database.getAllLatestImages()));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(context.getPackageName()).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("update images set update_at = ?", new Object[]{"2000-01-01"});
        db.close();
        database.addAllImages(Arrays.asList(image("4")));
        assertEquals(Arrays.asList("4"), ids(database.getAllLatestImages()));
    }

    @Test
    public void theFavouriteTogglesOnAndOff() {
        assertTrue(database.implmentFavorite(image("5")));
        assertTrue(database.isFavorite("5"));
        assertEquals(Arrays.asList("5"), ids(database.getFavoriteList()));

        assertFalse(database.implmentFavorite(image("5")));
        assertFalse(database.isFavorite("5"));
        assertTrue(database.getFavoriteList().isEmpty());
    }

    @Test
    public void aReopenedImageMovesToTheTopOfRecentsOnce() {
        database.addRecentImage(image("1"));
        database.addRecentImage(image("2"));
        database.addRecentImage(image("1"));
        assertEquals(Arrays.asList("1", "2"), ids(database.getRecentImageList()));
    }

    @Test
    public void thePageStateIsASingleRowReplacedOnEachUpdate() {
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
