/*
 * Shows the images saved as favorites in the local database as a three-column grid, or a no-items
 * message when there are none. onCreateView only builds the views and the pull-to-refresh
 * listener. The list is filled when loadDataView runs, either from a pull or from a caller.
 * loadDataView needs onCreateView to have run first, because the database helper and views are
 * created there. Each load reads the database afresh and swaps in a new ImageListAdapter.
 */
package com.prisanex.crosswallpaper.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class FavoritesImageFragment extends Fragment {

    // Fields
    SwipeRefreshLayout swipeContainer;
    TextView txtNoCategory;
    WallpaperMainActivity wallpaperMainActivity;
    RecyclerView image_favorite_recylerview;
    public ArrayList<ImageModel> favouriteImagesList;
    ImageListAdapter imageListAdapter;
    SingleWallDatabaseHelper singleWallDatabaseHelper;
    GridLayoutManager gridLayoutManager;

    public FavoritesImageFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.favorites_image_fragment, null);

        // Throws ClassCastException if the fragment is hosted by any other activity; adapter
        // clicks are routed to this activity.
        wallpaperMainActivity = (WallpaperMainActivity) getActivity();
        singleWallDatabaseHelper = new SingleWallDatabaseHelper(getActivity());
        txtNoCategory = view.findViewById(R.id.txtNoCategory);
        image_favorite_recylerview = view.findViewById(R.id.image_favorite_recylerview);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        image_favorite_recylerview.setLayoutManager(gridLayoutManager);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        initializePullToRefresh();
        return view;
    }

    /**
     * Reads the favorites on the calling thread and rebuilds the grid, handing the returned list
     * object to the adapter.
     */
    public void loadDataView() {
        favouriteImagesList = singleWallDatabaseHelper.getFavoriteList();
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
                // A failure while reloading is only printed, leaving the grid as it was.
                try {
                    loadDataView();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void setAdapterToView() {
        // Stopping the spinner first ends a pull-to-refresh whichever branch runs below.
        swipeContainer.setRefreshing(false);
        // A null list and an empty list are treated alike: the message is shown and the adapter
        // removed, so no stale thumbnails remain.
        if (favouriteImagesList != null && favouriteImagesList.size() > 0) {
            txtNoCategory.setVisibility(View.GONE);
            imageListAdapter = new ImageListAdapter(wallpaperMainActivity, favouriteImagesList);
            image_favorite_recylerview.setAdapter(imageListAdapter);
        } else {
            txtNoCategory.setVisibility(View.VISIBLE);
            image_favorite_recylerview.setAdapter(null);
        }

    }
}
