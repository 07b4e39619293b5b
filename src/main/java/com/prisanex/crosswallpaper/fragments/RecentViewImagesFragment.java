/*
 * Shows the recently viewed images from the database helper's getRecentImageList in a three-column
 * grid, with pull-to-refresh and a no-results message. onCreateView builds the views and the
 * helper but loads nothing. loadDataToView, called from outside or by a swipe, fetches the list,
 * and setAdapterToView then stops the spinner and binds a fresh adapter. Because loadDataToView
 * uses the helper and the views, onCreateView has to run first.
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

public class RecentViewImagesFragment extends Fragment {
    RecyclerView image_recent_recylerview;
    /**
     * Null until the first load; setAdapterToView treats null the same as an empty list.
     */
    public ArrayList<ImageModel> recentImagesList;
    GridLayoutManager gridLayoutManager;
    SwipeRefreshLayout swipeContainer;
    SingleWallDatabaseHelper singleWallDatabaseHelper;
    ImageListAdapter imageListAdapter;
    TextView txtNoCategory;
    WallpaperMainActivity wallpaperMainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's layout_ attributes from the XML are not
        // applied, and the container argument goes unused.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.recent_views_fragment, null);
        wallpaperMainActivity = (WallpaperMainActivity) getActivity();
        singleWallDatabaseHelper = new SingleWallDatabaseHelper(getActivity());
        txtNoCategory = view.findViewById(R.id.txtNoCategory);
        image_recent_recylerview = view.findViewById(R.id.image_recent_recylerview);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        image_recent_recylerview.setLayoutManager(gridLayoutManager);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        initializePullToRefresh();
        return view;
    }


    /**
     * Each call queries again and replaces the list, so a refresh picks up views recorded since
     * the last load.
     */
    public void loadDataToView() {
        recentImagesList = singleWallDatabaseHelper.getRecentImageList();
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
                try {
                    // Exceptions from the query or binding are printed and then dropped, so a
                    // failed refresh leaves the fragment running.
                    loadDataToView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void setAdapterToView() {
        // Stopped before the branch so both the filled and the empty case end the swipe indicator.
        swipeContainer.setRefreshing(false);
        if (recentImagesList != null && recentImagesList.size() > 0) {
            txtNoCategory.setVisibility(View.GONE);
            // A new adapter wraps the freshly queried list instead of updating the old one.
            imageListAdapter = new ImageListAdapter(wallpaperMainActivity, recentImagesList);
            image_recent_recylerview.setAdapter(imageListAdapter);
        } else {
            // An empty result detaches the old adapter and shows the message.
            txtNoCategory.setVisibility(View.VISIBLE);
            image_recent_recylerview.setAdapter(null);
        }
    }
}
