/*
 * Keeps wallpaper data in a local SQLite database named after the app package, with a paging
 * record, a cache of fetched images, a favourites table and a recently viewed table. Each data
 * method gets a handle from the inner open helper, runs one query or a batch of inserts, and
 * closes the handle before returning, so no connection is held between calls. Replace and toggle
 * operations such as updatePage, implmentFavorite and addRecentImage first call the lookup and
 * delete methods, which open and close their own handles, before opening one for any insert. The
 * image cache is emptied on the next addAllImages call once its newest row carries a date other
 * than Constant.getCurrentDate(). The three image tables share one column layout, and the list
 * readers return at most 200 rows each.
 */
package com.prisanex.crosswallpaper.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prisanex.crosswallpaper.Constant;
import com.prisanex.crosswallpaper.models.ImageModel;
import com.prisanex.crosswallpaper.models.PageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SingleWallDatabaseHelper {
    /**
     * id is the autoincrement key assigned by SQLite; the other three columns mirror the counts
     * held by PageModel.
     */
    public static final String TABLE_PAGE_COUNT = "page";
    public static final String TABLE_PAGE_COUNT_FILED_AUTI_ID = "id";
    public static final String TABLE_PAGE_COUNT_FILED_TOTAL_IMAGES = "total_image";
    public static final String TABLE_PAGE_COUNT_FILED_TOTAL_PAGES = "total_pages";
    public static final String TABLE_PAGE_COUNT_FILED_CURRENT_PAGE = "current_page";

    /**
     * Names of the three tables that share the image column layout defined by the
     * TABLE_IMAGES_FILED_* constants below.
     */
    public static final String TABLE_FAVORITE = "favorite";
    public static final String TABLE_IMAGES = "images";
    public static final String TABLE_RECENT = "recent";
    /**
     * _id holds the image id as TEXT, while id (TABLE_IMAGES_FILED_AUTI_ID) is the local
     * autoincrement key that most list readers sort by to get newest rows first.
     */
    public static final String TABLE_IMAGES_FILED_ID = "_id";
    public static final String TABLE_IMAGES_FILED_IMAGE = "image";
    public static final String TABLE_IMAGES_FILED_THUMB = "thumb";
    public static final String TABLE_IMAGES_FILED_TAG = "tag";
    /**
     * The stored column name is auther, so queries must use this constant rather than a literal
     * author.
     */
    public static final String TABLE_IMAGES_FILED_AUTHOR = "auther";
    public static final String TABLE_IMAGES_FILED_SOURCE = "sources";
    public static final String TABLE_IMAGES_FILED_LICENCE = "licence";
    /**
     * update_at is always written from Constant.getCurrentDate() on insert, never taken from the
     * model.
     */
    public static final String TABLE_IMAGES_FILED_UPDATE_AT = "update_at";
    public static final String TABLE_IMAGES_FILED_AUTI_ID = "id";
    /**
     * Created once per instance; each method asks it for a database and closes that handle before
     * returning, so callers never hold an open connection.
     */
    private SQLiteOpenHelper _openHelper;


    /**
     * Names the database file after the app package name and passes it to the inner helper, which
     * creates the tables lazily on the first getReadableDatabase or getWritableDatabase call.
     */
    public SingleWallDatabaseHelper(Context context) {
        String DATABASE_NAME = context.getPackageName();
        _openHelper = new SimpleSQLiteOpenHelper(context, DATABASE_NAME);
    }

    // page data
    public void updatePage(PageModel cm) {
        // Deleting any existing row first keeps the page table at one row, which getCurrentPage
        // relies on since it reads only the first row returned.
        if (isPageRecordFound()) {
            deletePageRecord();
        }
        // The check and delete above opened and closed their own handles, so a fresh writable
        // handle is requested here; if it is null nothing is stored.
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(TABLE_PAGE_COUNT_FILED_TOTAL_IMAGES, cm.getTotal_image());
        values.put(TABLE_PAGE_COUNT_FILED_TOTAL_PAGES, cm.getTotal_pages());
        values.put(TABLE_PAGE_COUNT_FILED_CURRENT_PAGE, cm.getCurrent_page());
        db.insert(TABLE_PAGE_COUNT, null, values);
        db.close();
    }

    /**
     * Returns null when no database is available or the page table is empty, otherwise a PageModel
     * filled from the first row.
     */
    public PageModel getCurrentPage() {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return null;
        }
        PageModel pageModel = null;
        String query = "select * from " + TABLE_PAGE_COUNT;
        Cursor cursor = db.rawQuery(query, null);
        // The count check guarantees moveToFirst lands on a row before any column is read.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            pageModel = new PageModel();
            cursor.getInt(cursor.getColumnIndex(TABLE_PAGE_COUNT_FILED_AUTI_ID));
            pageModel.setTotal_image(cursor.getInt(cursor.getColumnIndex(TABLE_PAGE_COUNT_FILED_TOTAL_IMAGES)));
            pageModel.setTotal_pages(cursor.getInt(cursor.getColumnIndex(TABLE_PAGE_COUNT_FILED_TOTAL_PAGES)));
            pageModel.setCurrent_page(cursor.getInt(cursor.getColumnIndex(TABLE_PAGE_COUNT_FILED_CURRENT_PAGE)));
        }
        cursor.close();
        db.close();
        return pageModel;
    }

    // Wallpaper Data
    public void addAllImages(List<ImageModel> imageModelList) {
        // The newest cached row decides whether the cache is stale: for example, rows stamped with
        // yesterday's date cause every images row to be deleted on today's first call, while a
        // second call on the same day appends to the earlier batch. With an empty table imageModel
        // stays null and nothing is deleted.
        ImageModel imageModel = getLastImageData();
        boolean isClearDatabase = false;
        if (imageModel != null) {
            if (!imageModel.getUpdate_at().equals(Constant.getCurrentDate())) {
                isClearDatabase = true;
            }
        }
        // Opened only after getLastImageData has closed its own handle, so the two never overlap.
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return;
        }
        if (isClearDatabase) {
            db.execSQL("delete from " + TABLE_IMAGES);
        }
        // Each model becomes one insert; no check is made on _id, so an image delivered twice on
        // the same day is stored as two rows. An empty list inserts nothing but may still have
        // cleared the table.
        for (int k = 0; k < imageModelList.size(); k++) {
            ContentValues values = new ContentValues();
            values.put(TABLE_IMAGES_FILED_ID, imageModelList.get(k).getId());
            values.put(TABLE_IMAGES_FILED_IMAGE, imageModelList.get(k).getImage());
            values.put(TABLE_IMAGES_FILED_THUMB, imageModelList.get(k).getThumb());
            values.put(TABLE_IMAGES_FILED_TAG, imageModelList.get(k).getTag());
            values.put(TABLE_IMAGES_FILED_AUTHOR, imageModelList.get(k).getAuther());
            values.put(TABLE_IMAGES_FILED_SOURCE, imageModelList.get(k).getSources());
            values.put(TABLE_IMAGES_FILED_LICENCE, imageModelList.get(k).getLicence());
            values.put(TABLE_IMAGES_FILED_UPDATE_AT, Constant.getCurrentDate());
            db.insert(TABLE_IMAGES, null, values);
        }
        db.close();
    }

    /**
     * Looks up the favorite table by _id with a bound parameter and reports whether at least one
     * row matched; returns false when no database is available.
     */
    public boolean isFavorite(String id) {
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if (db == null) {
            return false;
        }
        String query = "select * from " + TABLE_FAVORITE + " where " + TABLE_IMAGES_FILED_ID + " = ?";
        // String.valueOf on a String returns it unchanged, except that a null id becomes the text
        // null.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
        if (cursor.getCount() > 0) {
            cursor.close();
            db.close();
            return true;
        }
        cursor.close();
        db.close();
        return false;
    }

    /**
     * Returns the image with the highest local id, which is the most recently inserted one, or
     * null when the images table is empty; addAllImages compares its update_at with today's date.
     */
    public ImageModel getLastImageData() {
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if (db == null) {
            return null;
        }
        ImageModel imageModel = null;
        String query = "select * from " + TABLE_IMAGES + " order by " + TABLE_IMAGES_FILED_AUTI_ID + " desc limit 1";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                String id = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_ID));
                String image = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_IMAGE));
                String thumb = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_THUMB));
                String tag = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_TAG));
                String auther = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_AUTHOR));
                String sourcess = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_SOURCE));
                String licence = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_LICENCE));
                String update_at = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_UPDATE_AT));
                imageModel = new ImageModel();
                imageModel.setId(id);
                imageModel.setImage(image);
                imageModel.setThumb(thumb);
                imageModel.setTag(tag);
                imageModel.setAuther(auther);
                imageModel.setSources(sourcess);
                imageModel.setLicence(licence);
                imageModel.setUpdate_at(update_at);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return imageModel;
    }

    /**
     * Lists favourites newest first by local id, capped at 200 rows; the result is an empty list,
     * never null, when there are no rows or no database.
     */
    public ArrayList<ImageModel> getFavoriteList() {
        ArrayList<ImageModel> imageModelArrayList = new ArrayList<>();
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if (db == null) {
            return imageModelArrayList;
        }
        String query = "select * from " + TABLE_FAVORITE + " order by " + TABLE_IMAGES_FILED_AUTI_ID + " desc limit 200";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Each row is mapped column by column into a new ImageModel; the same mapping is
                // repeated in the other list readers.
                while (!cursor.isAfterLast()) {
                    String id = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_ID));
                    String image = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_IMAGE));
                    String thumb = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_THUMB));
                    String tag = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_TAG));
                    String auther = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_AUTHOR));
                    String sourcess = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_SOURCE));
                    String licence = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_LICENCE));
                    String update_at = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_UPDATE_AT));
                    ImageModel imageModel = new ImageModel();
                    imageModel.setId(id);
                    imageModel.setImage(image);
                    imageModel.setThumb(thumb);
                    imageModel.setTag(tag);
                    imageModel.setAuther(auther);
                    imageModel.setSources(sourcess);
                    imageModel.setLicence(licence);
                    imageModel.setUpdate_at(update_at);
                    imageModelArrayList.add(imageModel);
                    cursor.moveToNext();
                }
            }
        }
        cursor.close();
        db.close();
        return imageModelArrayList;
    }

    /**
     * Returns up to 200 cached images chosen at random by SQLite's RANDOM() ordering, so repeated
     * calls give different subsets once the table holds more than 200 rows.
     */
    public ArrayList<ImageModel> getAllImages() {
        ArrayList<ImageModel> imageModelArrayList = new ArrayList<>();
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if (db == null) {
            return imageModelArrayList;
        }
        String query = "select * from " + TABLE_IMAGES + " ORDER BY RANDOM() LIMIT 200";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String id = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_ID));
                    String image = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_IMAGE));
                    String thumb = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_THUMB));
                    String tag = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_TAG));
                    String auther = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_AUTHOR));
                    String sourcess = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_SOURCE));
                    String licence = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_LICENCE));
                    String update_at = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_UPDATE_AT));
                    ImageModel imageModel = new ImageModel();
                    imageModel.setId(id);
                    imageModel.setImage(image);
                    imageModel.setThumb(thumb);
                    imageModel.setTag(tag);
                    imageModel.setAuther(auther);
                    imageModel.setSources(sourcess);
                    imageModel.setLicence(licence);
                    imageModel.setUpdate_at(update_at);
                    imageModelArrayList.add(imageModel);
                    cursor.moveToNext();
                }
            }
        }

        // A second, in-memory shuffle reorders only the rows already fetched; it does not change
        // which rows were picked.
        Collections.shuffle(imageModelArrayList);
        cursor.close();
        db.close();
        return imageModelArrayList;
    }

    /**
     * Returns the 200 most recently inserted cached images, newest first, in contrast to the
     * random pick of getAllImages.
     */
    public ArrayList<ImageModel> getAllLatestImages() {
        ArrayList<ImageModel> imageModelArrayList = new ArrayList<>();
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if (db == null) {
            return imageModelArrayList;
        }
        String query = "select * from " + TABLE_IMAGES + " order by " + TABLE_IMAGES_FILED_AUTI_ID + " desc limit 200";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String id = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_ID));
                    String image = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_IMAGE));
                    String thumb = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_THUMB));
                    String tag = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_TAG));
                    String auther = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_AUTHOR));
                    String sourcess = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_SOURCE));
                    String licence = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_LICENCE));
                    String update_at = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_UPDATE_AT));
                    ImageModel imageModel = new ImageModel();
                    imageModel.setId(id);
                    imageModel.setImage(image);
                    imageModel.setThumb(thumb);
                    imageModel.setTag(tag);
                    imageModel.setAuther(auther);
                    imageModel.setSources(sourcess);
                    imageModel.setLicence(licence);
                    imageModel.setUpdate_at(update_at);
                    imageModelArrayList.add(imageModel);
                    cursor.moveToNext();
                }
            }
        }
        cursor.close();
        db.close();
        return imageModelArrayList;
    }

    /**
     * Toggles a favourite: a stored id is deleted and false returned, otherwise a copy of the
     * image is inserted with today's date and true returned. The result therefore reports whether
     * the image is a favourite after the call, though false also comes back when no database is
     * available.
     */
    public boolean implmentFavorite(ImageModel imageModel) {
        if (isFavorite(imageModel.getId())) {
            // The text id must parse as an int; Integer.valueOf throws NumberFormatException for
            // an empty or non-numeric id.
            deleteFavourite(Integer.valueOf(imageModel.getId()));
            return false;
        }
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(TABLE_IMAGES_FILED_ID, imageModel.getId());
        values.put(TABLE_IMAGES_FILED_IMAGE, imageModel.getImage());
        values.put(TABLE_IMAGES_FILED_THUMB, imageModel.getThumb());
        values.put(TABLE_IMAGES_FILED_TAG, imageModel.getTag());
        values.put(TABLE_IMAGES_FILED_AUTHOR, imageModel.getAuther());
        values.put(TABLE_IMAGES_FILED_SOURCE, imageModel.getSources());
        values.put(TABLE_IMAGES_FILED_LICENCE, imageModel.getLicence());
        values.put(TABLE_IMAGES_FILED_UPDATE_AT, Constant.getCurrentDate());
        db.insert(TABLE_FAVORITE, null, values);
        db.close();
        return true;
    }

    /**
     * Same lookup as isFavorite, run against the recent table.
     */
    public boolean isRecentAdded(String id) {
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if (db == null) {
            return false;
        }
        String query = "select * from " + TABLE_RECENT + " where " + TABLE_IMAGES_FILED_ID + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
        if (cursor.getCount() > 0) {
            cursor.close();
            db.close();
            return true;
        }
        cursor.close();
        db.close();
        return false;
    }

    /**
     * Moves an image to the top of the recent list: an existing row with the same id is deleted
     * and a new one inserted with a higher local id. For example, viewing images 7, 9 and then 7
     * again leaves getRecentImageList returning 7 before 9. Returns the new row id, -1 if
     * SQLiteDatabase.insert fails, or 0 when no database is available.
     */
    public long addRecentImage(ImageModel imageModel) {
        if (isRecentAdded(imageModel.getId())) {
            // As in implmentFavorite, the id is parsed as an int here and non-numeric text throws
            // NumberFormatException.
            deleteRecent(Integer.valueOf(imageModel.getId()));
        }
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put(TABLE_IMAGES_FILED_ID, imageModel.getId());
        values.put(TABLE_IMAGES_FILED_IMAGE, imageModel.getImage());
        values.put(TABLE_IMAGES_FILED_THUMB, imageModel.getThumb());
        values.put(TABLE_IMAGES_FILED_TAG, imageModel.getTag());
        values.put(TABLE_IMAGES_FILED_AUTHOR, imageModel.getAuther());
        values.put(TABLE_IMAGES_FILED_SOURCE, imageModel.getSources());
        values.put(TABLE_IMAGES_FILED_LICENCE, imageModel.getLicence());
        values.put(TABLE_IMAGES_FILED_UPDATE_AT, Constant.getCurrentDate());
        long count = db.insert(TABLE_RECENT, null, values);
        db.close();
        return count;
    }

    /**
     * Returns recent images newest first, capped at 200; rows beyond the cap stay in the table
     * because nothing here trims it.
     */
    public ArrayList<ImageModel> getRecentImageList() {
        ArrayList<ImageModel> imageModelArrayList = new ArrayList<>();
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if (db == null) {
            return imageModelArrayList;
        }
        String query = "select * from " + TABLE_RECENT + " order by " + TABLE_IMAGES_FILED_AUTI_ID + " desc limit 200";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String id = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_ID));
                    String image = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_IMAGE));
                    String thumb = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_THUMB));
                    String tag = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_TAG));
                    String auther = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_AUTHOR));
                    String sourcess = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_SOURCE));
                    String licence = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_LICENCE));
                    String update_at = cursor.getString(cursor.getColumnIndex(TABLE_IMAGES_FILED_UPDATE_AT));
                    ImageModel imageModel = new ImageModel();
                    imageModel.setId(id);
                    imageModel.setImage(image);
                    imageModel.setThumb(thumb);
                    imageModel.setTag(tag);
                    imageModel.setAuther(auther);
                    imageModel.setSources(sourcess);
                    imageModel.setLicence(licence);
                    imageModel.setUpdate_at(update_at);
                    imageModelArrayList.add(imageModel);
                    cursor.moveToNext();
                }
            }
        }
        cursor.close();
        db.close();
        return imageModelArrayList;
    }

    /**
     * Deletes every favourite row whose _id text equals the decimal form of the given int, so
     * several rows sharing one id are all removed.
     */
    public void deleteFavourite(int _id) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return;
        }
        db.delete(TABLE_FAVORITE, TABLE_IMAGES_FILED_ID + " = ?", new String[]{String.valueOf(_id)});
        db.close();
    }

    /**
     * Same delete as deleteFavourite, run against the recent table; addRecentImage calls it before
     * reinserting a viewed image.
     */
    public void deleteRecent(int _id) {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return;
        }
        db.delete(TABLE_RECENT, TABLE_IMAGES_FILED_ID + " = ?", new String[]{String.valueOf(_id)});
        db.close();
    }

    /**
     * Reports whether the page table holds any row; updatePage uses it to decide whether to clear
     * the table first.
     */
    public boolean isPageRecordFound() {
        SQLiteDatabase db = _openHelper.getReadableDatabase();
        if (db == null) {
            return false;
        }
        String query = "select * from " + TABLE_PAGE_COUNT;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            db.close();
            return true;
        }
        cursor.close();
        db.close();
        return false;
    }

    /**
     * Removes all rows from the page table in one statement, leaving it empty until updatePage
     * inserts the next record.
     */
    public void deletePageRecord() {
        SQLiteDatabase db = _openHelper.getWritableDatabase();
        if (db == null) {
            return;
        }
        db.execSQL("delete from " + TABLE_PAGE_COUNT);
        db.close();
    }

    /**
     * Inner helper bound to version 1; it builds the four tables the first time the database file
     * is created and sets connection options on each open.
     */
    class SimpleSQLiteOpenHelper extends SQLiteOpenHelper {
        SimpleSQLiteOpenHelper(Context context, String DATABASE_NAME) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The page table uses its own integer columns, while the images, favorite and recent
            // tables below are created with identical columns, which lets one row-to-ImageModel
            // mapping read any of them.
            db.execSQL("create table " + TABLE_PAGE_COUNT + " (" +
                    TABLE_PAGE_COUNT_FILED_AUTI_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    TABLE_PAGE_COUNT_FILED_TOTAL_IMAGES + " INTEGER," +
                    TABLE_PAGE_COUNT_FILED_TOTAL_PAGES + " INTEGER," +
                    TABLE_PAGE_COUNT_FILED_CURRENT_PAGE + " INTEGER)");

            db.execSQL("create table " + TABLE_IMAGES + " (" +
                    TABLE_IMAGES_FILED_AUTI_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    TABLE_IMAGES_FILED_ID + " TEXT," +
                    TABLE_IMAGES_FILED_IMAGE + " TEXT," +
                    TABLE_IMAGES_FILED_THUMB + " TEXT," +
                    TABLE_IMAGES_FILED_TAG + " TEXT," +
                    TABLE_IMAGES_FILED_AUTHOR + " TEXT," +
                    TABLE_IMAGES_FILED_SOURCE + " TEXT," +
                    TABLE_IMAGES_FILED_LICENCE + " TEXT," +
                    TABLE_IMAGES_FILED_UPDATE_AT + " TEXT" +
                    ")");


            db.execSQL("create table " + TABLE_FAVORITE + " (" +
                    TABLE_IMAGES_FILED_AUTI_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    TABLE_IMAGES_FILED_ID + " TEXT," +
                    TABLE_IMAGES_FILED_IMAGE + " TEXT," +
                    TABLE_IMAGES_FILED_THUMB + " TEXT," +
                    TABLE_IMAGES_FILED_TAG + " TEXT," +
                    TABLE_IMAGES_FILED_AUTHOR + " TEXT," +
                    TABLE_IMAGES_FILED_SOURCE + " TEXT," +
                    TABLE_IMAGES_FILED_LICENCE + " TEXT," +
                    TABLE_IMAGES_FILED_UPDATE_AT + " TEXT" +
                    ")");


            db.execSQL("create table " + TABLE_RECENT + " (" +
                    TABLE_IMAGES_FILED_AUTI_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    TABLE_IMAGES_FILED_ID + " TEXT," +
                    TABLE_IMAGES_FILED_IMAGE + " TEXT," +
                    TABLE_IMAGES_FILED_THUMB + " TEXT," +
                    TABLE_IMAGES_FILED_TAG + " TEXT," +
                    TABLE_IMAGES_FILED_AUTHOR + " TEXT," +
                    TABLE_IMAGES_FILED_SOURCE + " TEXT," +
                    TABLE_IMAGES_FILED_LICENCE + " TEXT," +
                    TABLE_IMAGES_FILED_UPDATE_AT + " TEXT" +
                    ")");
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            super.onConfigure(db);
            // onConfigure runs before onCreate and on every open, so write-ahead logging is
            // switched off for each connection and a rollback journal is used instead.
            db.disableWriteAheadLogging();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }


}
