/*
 * Shows every image returned by the database helper's getAllImages in a three-column grid, with
 * pull-to-refresh and a no-results message. onCreateView builds only the views, the helper and the
 * layout, and queries nothing; loading starts when loadDataToView is called, either from outside
 * or by a swipe. loadDataToView replaces randomeImageList, then setAdapterToView stops the refresh
 * spinner and either binds a new adapter or shows the empty text. loadDataToView uses the helper
 * and the views, so it must not run before onCreateView.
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

public class RandomeImageFragment extends Fragment {

    RecyclerView image_recylerview;
    /**
     * Starts empty so the span lookup has a list before the first load. Each load replaces the
     * reference with the helper's result, and setAdapterToView also accepts that result as null.
     */
    public ArrayList<ImageModel> randomeImageList = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    SwipeRefreshLayout swipeContainer;
    SingleWallDatabaseHelper singleWallDatabaseHelper;
    ImageListAdapter imageListAdapter;
    TextView txtNoCategory;

    WallpaperMainActivity wallpaperMainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.random_image_fragment, container, false);
        singleWallDatabaseHelper = new SingleWallDatabaseHelper(getActivity());

        wallpaperMainActivity = (WallpaperMainActivity) getActivity();
        txtNoCategory = view.findViewById(R.id.txtNoCategory);
        image_recylerview = view.findViewById(R.id.image_recylerview);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        image_recylerview.setLayoutManager(gridLayoutManager);
        swipeContainer = view.findViewById(R.id.swipeContainer);
        initializePullToRefresh();

        // The lookup reads the field at layout time, so it follows whichever list was loaded last.
        // A non-null element takes one of the three columns, and a null element fails instanceof
        // and takes the whole row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (randomeImageList.get(position) instanceof ImageModel)
                    return 1;
                else
                    return 3;
            }
        });

        return view;
    }

    /**
     * Each call queries the database again and swaps in a new list rather than appending to the
     * old one.
     */
    public void loadDataToView() {
        randomeImageList = singleWallDatabaseHelper.getAllImages();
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
                    loadDataToView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void setAdapterToView() {
        // The spinner is stopped before the branch so both outcomes end it, whether the load came
        // from a swipe or a direct call.
        swipeContainer.setRefreshing(false);
        if (randomeImageList != null && randomeImageList.size() > 0) {
            txtNoCategory.setVisibility(View.GONE);
            // A new adapter wraps the freshly loaded list instead of updating the previous
            // adapter.
            imageListAdapter = new ImageListAdapter(wallpaperMainActivity, randomeImageList);
            image_recylerview.setAdapter(imageListAdapter);
        } else {
            txtNoCategory.setVisibility(View.VISIBLE);
            // Detaching the adapter clears images from an earlier load so they don't stay visible
            // under the message.
            image_recylerview.setAdapter(null);
        }
    }

}
