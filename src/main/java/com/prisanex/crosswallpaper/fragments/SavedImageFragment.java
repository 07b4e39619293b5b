/*
 * Lists the .jpg files saved in the app's own pictures folder as a three-column grid, with
 * pull-to-refresh, a progress bar and a no-results message. loadDataToView clears the old list and
 * calls isStoragePermissionGranted, which starts a LoadDataTask when write-storage permission is
 * held and otherwise requests it; onRequestPermissionsResult starts the task after a grant. The
 * task shows the progress bar, builds savedImagesList from the folder in doInBackground, and then
 * calls setAdapterView on the main thread, which stops the spinner, hides the progress bar and
 * binds a new adapter. Nothing loads until loadDataToView runs, and onCreateView must have set up
 * the views first.
 */
package com.prisanex.crosswallpaper.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prisanex.crosswallpaper.R;
import com.prisanex.crosswallpaper.WallpaperMainActivity;
import com.prisanex.crosswallpaper.adapters.ImageListAdapter;
import com.prisanex.crosswallpaper.models.ImageModel;

import java.io.File;
import java.util.ArrayList;

public class SavedImageFragment extends Fragment {

    RecyclerView image_saved_recylerview;
    /**
     * Null until the first scan. The task's background step writes it, and onPostExecute and
     * setAdapterView read it on the main thread.
     */
    public ArrayList<ImageModel> savedImagesList;
    GridLayoutManager gridLayoutManager;
    SwipeRefreshLayout swipeContainer;
    ImageListAdapter imageListAdapter;
    TextView txtNoCategory;
    ProgressBar my_progressBar;
    WallpaperMainActivity wallpaperMainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.saved_image_fragment, null);
        wallpaperMainActivity = (WallpaperMainActivity) getActivity();
        txtNoCategory = view.findViewById(R.id.txtNoCategory);
        image_saved_recylerview = view.findViewById(R.id.image_saved_recylerview);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        image_saved_recylerview.setLayoutManager(gridLayoutManager);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        my_progressBar = view.findViewById(R.id.my_progressBar);
        initializePullToRefresh();

        return view;
    }

    void initializePullToRefresh() {
        // Setup refresh listener which triggers new data loading
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    loadDataToView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Despite the boolean result, this also starts the load. Below API 23 runtime permission
     * doesn't apply, so the task runs at once. On newer versions it runs only if
     * WRITE_EXTERNAL_STORAGE is already granted; otherwise a request goes out with request code 1
     * and false is returned. loadDataToView ignores the result.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                new LoadDataTask().execute();
                Log.v("Permission", "Permission is granted");
                return true;
            } else {
                Log.v("Permission", "Permission is revoked");
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            new LoadDataTask().execute();
            Log.v("Permission", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked and requestCode is not compared. An empty array, as
        // when the request is cancelled, starts nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new LoadDataTask().execute();
        }
    }

    public void loadDataToView() {
        // The list is null before the first scan, hence the check; the task later replaces the
        // reference anyway.
        if (savedImagesList != null) {
            savedImagesList.clear();
        }
        isStoragePermissionGranted();
    }

    public void setAdapterView() {
        swipeContainer.setRefreshing(false);
        // Hides the bar that onPreExecute showed.
        my_progressBar.setVisibility(View.GONE);
        if (savedImagesList != null && savedImagesList.size() > 0) {
            txtNoCategory.setVisibility(View.GONE);
        } else {
            txtNoCategory.setVisibility(View.VISIBLE);
        }
        // An adapter is attached even for an empty list. When called from the task the list is
        // never null, because onPostExecute swaps a null or empty result for a new empty list.
        imageListAdapter = new ImageListAdapter(wallpaperMainActivity, savedImagesList);
        image_saved_recylerview.setAdapter(imageListAdapter);
    }


    public ArrayList<ImageModel> getSavedImages() {
        ArrayList<ImageModel> tempList = new ArrayList<>();
        // This is called from doInBackground, so it runs off the main thread, where the fragment
        // may already be detached; the activity kept in onCreateView is read instead. The path is
        // the app's external pictures directory followed by "/" and app_name.
        File directory = new File(wallpaperMainActivity.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES) + "/" + wallpaperMainActivity.getResources().getString(R.string.app_name));
        if (!directory.exists()) {
            // Creating the folder means a fresh install scans an existing empty directory.
            directory.mkdirs();
        }
        // listFiles returns null when the path isn't a readable directory, and that case falls
        // through to an empty list.
        File[] files = directory.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // A name qualifies if it contains ".jpg" anywhere, not only at its end. Ids come
                // from the position in the full listing, so skipped files leave gaps: for [a.jpg,
                // notes.txt, b.jpg] the ids are "1" and "3". The listing order is not guaranteed.
                if (files[i].getName().contains(".jpg")) {
                    ImageModel modal = new ImageModel();
                    modal.setId(String.valueOf(i + 1));
                    modal.setImage(files[i].getAbsolutePath());
                    // Fixed values fill the descriptive fields, and image and thumb both point at
                    // the same full file path.
                    modal.setTag("");
                    modal.setLicence("CC0");
                    modal.setSources("Unknown");
                    modal.setThumb(files[i].getAbsolutePath());
                    modal.setAuther("Unknown");
                    tempList.add(modal);
                }
            }
        }
        return tempList;
    }


    /**
     * AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
     * worker, so only the file scan leaves the UI thread. Each load creates a new task because a
     * task instance can be executed only once.
     */
    class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            my_progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Only the field is written here; views must not be touched from this worker thread,
            // so display waits for onPostExecute.
            savedImagesList = getSavedImages();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty scan shows the message and leaves a non-null empty list for setAdapterView.
            if (savedImagesList == null || savedImagesList.size() == 0) {
                txtNoCategory.setVisibility(View.VISIBLE);
                savedImagesList = new ArrayList<>();
            } else {
                txtNoCategory.setVisibility(View.GONE);
            }

            setAdapterView();
        }
    }
}
