/*
 * Shows all images cached in the local database as a three-column grid and tops the cache up from
 * the server one page at a time. loadDataView decides whether to display at once or to call
 * getCategoryImages. It judges from the cache, the date of the last stored image and the stored
 * page counters. The Retrofit callback stores the returned images and page counters, then
 * redisplays. setAdapterToView re-reads the database, so the grid reflects what is stored rather
 * than what the response held. loadDataView runs at view creation and again on each
 * pull-to-refresh.
 */
package com.prisanex.crosswallpaper.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prisanex.crosswallpaper.Constant;
import com.prisanex.crosswallpaper.R;
import com.prisanex.crosswallpaper.WallpaperMainActivity;
import com.prisanex.crosswallpaper.adapters.ImageListAdapter;
import com.prisanex.crosswallpaper.models.ImageMainModel;
import com.prisanex.crosswallpaper.models.ImageModel;
import com.prisanex.crosswallpaper.models.PageModel;
import com.prisanex.crosswallpaper.server.ApiClient;
import com.prisanex.crosswallpaper.server.WallpaperInterface;
import com.prisanex.crosswallpaper.utils.SingleWallDatabaseHelper;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    // Fields
    SwipeRefreshLayout swipeContainer;
    TextView txtNoCategory;
    WallpaperMainActivity wallpaperMainActivity;
    RecyclerView image_recylerview;
    ImageListAdapter imageListAdapter;
    SingleWallDatabaseHelper singleWallDatabaseHelper;
    GridLayoutManager gridLayoutManager;
    AVLoadingIndicatorView avi_loader;

    public ArrayList<ImageModel> homeImageList = new ArrayList<ImageModel>();

    public HomeFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_image_fragment, container, false);
        singleWallDatabaseHelper = new SingleWallDatabaseHelper(getActivity());
        // Throws ClassCastException under any other host activity; thumbnail clicks go to this
        // activity.
        wallpaperMainActivity = (WallpaperMainActivity) getActivity();
        avi_loader = view.findViewById(R.id.avi_loader);
        txtNoCategory = view.findViewById(R.id.txtNoCategory);
        image_recylerview = view.findViewById(R.id.image_recylerview);


        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        image_recylerview.setLayoutManager(gridLayoutManager);


        swipeContainer = view.findViewById(R.id.swipeContainer);
        initializePullToRefresh();

        // Reads the homeImageList field at call time, so it follows each reassignment. An
        // ImageModel element takes one of the three columns, and only a null element would take
        // the full row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (homeImageList.get(position) instanceof ImageModel) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });


        loadDataView();
        return view;
    }

    /**
     * Worked cases: a non-empty cache whose last image is stamped today, at stored page 3 of 3,
     * displays at once with no request. The same cache at page 2 of 5 requests page 3. An empty
     * cache, a last image from another day, or no stored page info all go through
     * isDataNeedToLoad.
     */
    public void loadDataView() {

        homeImageList = singleWallDatabaseHelper.getAllImages();

        if (homeImageList != null && homeImageList.size() > 0) {
            ImageModel lastImageModel = singleWallDatabaseHelper.getLastImageData();

            if (lastImageModel != null && lastImageModel.getUpdate_at().equals(Constant.getCurrentDate())) {
                PageModel pageModelPrev = singleWallDatabaseHelper.getCurrentPage();
                if (pageModelPrev != null && pageModelPrev.getCurrent_page() >= pageModelPrev.getTotal_pages()) {
                    setAdapterToView();

                } else {
                    isDataNeedToLoad();
                }

            } else {
                isDataNeedToLoad();
            }
        } else {
            isDataNeedToLoad();
        }

    }

    /**
     * Picks the page to request: the next one while current_page is below total_pages, otherwise
     * page 1. So current 2 of 5 requests 3, 5 of 5 requests 1 again, and no stored page info
     * requests page 1. Only a stored total below 1, where 1 <= 0 fails, skips the request and just
     * displays the cache.
     */
    void isDataNeedToLoad() {
        PageModel pageModel = singleWallDatabaseHelper.getCurrentPage();
        int pageNo = 1;
        if (pageModel != null && pageModel.getCurrent_page() < pageModel.getTotal_pages()) {
            pageNo = pageModel.getCurrent_page() + 1;
        }

        if (pageModel == null) {
            getCategoryImages(pageNo);

        } else if (pageNo > 0 && pageNo <= pageModel.getTotal_pages()) {
            getCategoryImages(pageNo);
        } else {
            setAdapterToView();
        }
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
                    loadDataView();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ends any pull-to-refresh spinner, then reloads the list from the database and shows it. When
     * that list is null or empty, it shows the no-items message with no adapter instead.
     */
    void setAdapterToView() {
        swipeContainer.setRefreshing(false);
        homeImageList = singleWallDatabaseHelper.getAllImages();
        if (homeImageList != null && homeImageList.size() > 0) {
            txtNoCategory.setVisibility(View.GONE);
            imageListAdapter = new ImageListAdapter(wallpaperMainActivity, homeImageList);
            image_recylerview.setAdapter(imageListAdapter);
        } else {
            txtNoCategory.setVisibility(View.VISIBLE);
            image_recylerview.setAdapter(null);
        }
    }

    /**
     * Shows the loader and requests the given page for Constant.CAT_ID and Constant.DEVICE_MODE
     * asynchronously. Retrofit on Android runs the callback later, on the main thread.
     */
    void getCategoryImages(final int pageNo) {
        showProgressAvi();
        final WallpaperInterface allDataRestInterface = ApiClient.getClient().create
                (WallpaperInterface.class);
        Call<ImageMainModel> itemCall =
                allDataRestInterface.getImageByCategoryId(String.valueOf(pageNo), Constant.CAT_ID, Constant.DEVICE_MODE);
        itemCall.enqueue(new Callback<ImageMainModel>() {
            @Override
            public void onResponse(Call<ImageMainModel> call, Response<ImageMainModel> response) {
                hideProgressAvi();
                Log.e("EEEE", "Home List Refreshed " + pageNo);
                ImageMainModel mImageMainModel = response.body();
                // A response without a body, such as an error status, or without data stores
                // nothing; the grid is still rebuilt from what the database already holds.
                if (mImageMainModel != null && mImageMainModel.getData() != null) {

                    // Images are stored before the page counters, so the next loadDataView sees
                    // the new current_page and asks for the following page.
                    singleWallDatabaseHelper.addAllImages(mImageMainModel.getData());

                    PageModel pageModel = new PageModel();
                    pageModel.setCurrent_page(mImageMainModel.getCurrent_page());
                    pageModel.setTotal_pages(mImageMainModel.getTotal_pages());
                    pageModel.setTotal_image(mImageMainModel.getTotal_image());
                    singleWallDatabaseHelper.updatePage(pageModel);

                }

                setAdapterToView();
            }

            @Override
            public void onFailure(Call<ImageMainModel> call, Throwable t) {
                // On network failure nothing is stored, and whatever the database holds is displayed.
                setAdapterToView();
                hideProgressAvi();
            }
        });


    }

    /**
     * Only valid after onCreateView has found avi_loader.
     */
    public void showProgressAvi() {
        avi_loader.show();
    }

    public void hideProgressAvi() {
        avi_loader.hide();
    }
}
