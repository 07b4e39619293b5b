/*
 * Shows one ImageModel passed in as a Serializable intent extra and ties it to the local database
 * through SingleWallDatabaseHelper. Opening the screen records the image as recent, and the
 * favourite button relabels itself from the state the helper returns. The save button runs a
 * background task that fetches the full image through Glide and writes it as a JPEG. open is the
 * way other screens start this one, so the extra key and the model type must match what onCreate
 * reads.
 */
package com.prisanex.crosswallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prisanex.crosswallpaper.models.ImageModel;
import com.prisanex.crosswallpaper.utils.SingleWallDatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * One image full screen. Opening it records it in the recents; its buttons toggle it as a
 * favourite and save it as a .jpg into the folder that the Saved page lists.
 */
public class ImageDetailActivity extends WallpaperBaseActivity {
    /**
     * Key that open writes and onCreate reads; if the extra is missing, imageModel is null and
     * every later step fails.
     */
    public static final String EXTRA_IMAGE = "image";

    ImageModel imageModel;
    SingleWallDatabaseHelper singleWallDatabaseHelper;
    Button btnFavorite;

    public static void open(Context context, ImageModel imageModel) {
        context.startActivity(new Intent(context, ImageDetailActivity.class).putExtra(EXTRA_IMAGE, imageModel));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        // Read before anything else, because the recent record, the image load and both buttons
        // all use it.
        imageModel = (ImageModel) getIntent().getSerializableExtra(EXTRA_IMAGE);
        singleWallDatabaseHelper = new SingleWallDatabaseHelper(this);
        // Each onCreate records the image, and the tests expect it to lead the Recent page
        // afterwards.
        singleWallDatabaseHelper.addRecentImage(imageModel);

        Glide.with(this).load(imageModel.getImage()).placeholder(R.drawable.place_holder).into((ImageView) findViewById(R.id.imgFull));

        btnFavorite = findViewById(R.id.btnFavorite);
        // The label starts from the stored state, so an image that is already a favourite opens
        // showing the remove label.
        showFavoriteState(singleWallDatabaseHelper.isFavorite(imageModel.getId()));
        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // implmentFavorite's return value is taken as the new state: true switches the
                // label to remove, false to add.
                showFavoriteState(singleWallDatabaseHelper.implmentFavorite(imageModel));
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task for each click, since an AsyncTask instance can run only once; the
                // download and the write stay off the main thread.
                new SaveImageTask().execute();
            }
        });
    }

    /**
     * Sets the label only; true means the image is a favourite, so the button offers removal.
     */
    void showFavoriteState(boolean isFavorite) {
        btnFavorite.setText(isFavorite ? R.string.favorite_remove : R.string.favorite_add);
    }

    /**
     * Writes the image into the pictures folder under app_name, which SavedImageFragment reads.
     */
    class SaveImageTask extends AsyncTask<Void, Void, File> {

        @Override
        protected File doInBackground(Void... voids) {
            try {
                // submit().get() blocks this worker thread until Glide has the full-size bitmap; a
                // failure here, in the folder or in the write ends in the catch with a null
                // result.
                Bitmap bitmap = Glide.with(ImageDetailActivity.this).asBitmap().load(imageModel.getImage()).submit().get();
                File directory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
                // The return value is not read: an existing folder also gives false, and a folder
                // that cannot be made surfaces as the FileOutputStream throwing.
                directory.mkdirs();
                // The name depends only on the id, so saving the same image again overwrites one
                // file; id 7 gives wallpaper_7.jpg.
                File file = new File(directory, "wallpaper_" + imageModel.getId() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // JPEG at quality 95 of 100; try-with-resources closes the stream even when
                    // compress throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                return file;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            // Null stands for every failure in doInBackground, so the choice of dialog is the only
            // signal of the outcome.
            if (file != null) {
                showDialogCustomMessage(getString(R.string.saved_title), getString(R.string.saved_message));
            } else {
                showDialogCustomMessage(getString(R.string.not_saved_title), getString(R.string.not_saved_message));
            }
        }
    }
}
