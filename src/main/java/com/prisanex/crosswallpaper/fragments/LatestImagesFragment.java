/*
 * Shows the latest images stored in the local database as a three-column grid, or a no-items
 * message when there are none. onCreateView builds the views and the pull-to-refresh listener but
 * loads nothing. loadDataToView fills the grid, from a pull or from a caller. It needs
 * onCreateView to have run first, because it uses the helper and views created there.
 */
package com.prisanex.crosswallpaper.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prisanex.crosswallpaper.R;
import com.prisanex.crosswallpaper.WallpaperMainActivity;
import com.prisanex.crosswallpaper.adapters.ImageListAdapter;
import com.prisanex.crosswallpaper.models.ImageModel;
import com.prisanex.crosswallpaper.utils.SingleWallDatabaseHelper;

import java.util.ArrayList;

public class LatestImagesFragment extends Fragment {

    // Fields
    SwipeRefreshLayout swipeContainer;
    TextView txtNoCategory;
    ProgressBar my_progressBar;
    WallpaperMainActivity wallpaperMainActivity;
    RecyclerView image_latest_recylerview;
    public ArrayList<ImageModel> latestImagesList;
    ImageListAdapter imageListAdapter;
    SingleWallDatabaseHelper singleWallDatabaseHelper;
    GridLayoutManager gridLayoutManager;


    public LatestImagesFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.latest_images_fragment, null);

        // Throws ClassCastException under any other host activity; thumbnail clicks are sent to
        // this activity.
        wallpaperMainActivity = (WallpaperMainActivity) getActivity();
        singleWallDatabaseHelper = new SingleWallDatabaseHelper(getActivity());
        my_progressBar = view.findViewById(R.id.my_progressBar);
        txtNoCategory = view.findViewById(R.id.txtNoCategory);
        image_latest_recylerview = view.findViewById(R.id.image_latest_recylerview);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        image_latest_recylerview.setLayoutManager(gridLayoutManager);

        swipeContainer = view.findViewById(R.id.swipeContainer);
        initializePullToRefresh();

        return view;
    }

    /**
     * Queries the database on the calling thread and swaps in a new adapter over the returned
     * list; nothing is fetched from the network here.
     */
    public void loadDataToView() {
        latestImagesList = singleWallDatabaseHelper.getAllLatestImages();
        setAdapterToView();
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
                // A failure during reload is only printed, so a bad read leaves the grid
                // unchanged.
                try {
                    loadDataToView();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void setAdapterToView() {
        // Stopping the spinner before the branch ends a pull-to-refresh whether or not any images
        // were found.
        swipeContainer.setRefreshing(false);
        // Null and empty lists both show the message and detach the adapter, so old thumbnails are
        // not left on screen.
        if (latestImagesList != null && latestImagesList.size() > 0) {
            txtNoCategory.setVisibility(View.GONE);
            imageListAdapter = new ImageListAdapter(wallpaperMainActivity, latestImagesList);
            image_latest_recylerview.setAdapter(imageListAdapter);
        } else {
            txtNoCategory.setVisibility(View.VISIBLE);
            image_latest_recylerview.setAdapter(null);
        }
    }
}
