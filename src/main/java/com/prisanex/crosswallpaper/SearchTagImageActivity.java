/*
 * Runs one tag search each time the screen is created. The words from the intent become the title
 * and, together with the fixed device mode, the query of an asynchronous Retrofit call. The loader
 * shows until the call answers. A non-empty list fills a three-column grid, while a null body, a
 * null or empty list, or a failed call shows the no-result text instead. showAdsOnClick opens the
 * image at a given position of searchImageList.
 */
package com.prisanex.crosswallpaper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.crosswallpaper.adapters.ImageListAdapter;
import com.prisanex.crosswallpaper.models.ImageMainModel;
import com.prisanex.crosswallpaper.models.ImageModel;
import com.prisanex.crosswallpaper.server.ApiClient;
import com.prisanex.crosswallpaper.server.WallpaperInterface;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The images whose tag holds the words typed in the main screen's search, in a three-column grid.
 */
public class SearchTagImageActivity extends WallpaperBaseActivity {
    public static final String EXTRA_SEARCH = "search";

    RecyclerView image_search_recylerview;
    TextView txtNoCategory;
    AVLoadingIndicatorView avi_loader;
    /**
     * Starts empty and is replaced by the server's list, so showAdsOnClick indexes the same list
     * the adapter was given.
     */
    public ArrayList<ImageModel> searchImageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tag_image);
        // The words go to the server exactly as the intent carries them, with no trimming.
        String search = getIntent().getStringExtra(EXTRA_SEARCH);
        setTitle(search);
        image_search_recylerview = findViewById(R.id.image_search_recylerview);
        image_search_recylerview.setLayoutManager(new GridLayoutManager(this, 3));
        txtNoCategory = findViewById(R.id.txtNoCategory);
        avi_loader = findViewById(R.id.avi_loader);

        avi_loader.show();
        WallpaperInterface wallpaperInterface = ApiClient.getClient().create(WallpaperInterface.class);
        wallpaperInterface.getImageBySearchTag(search, Constant.DEVICE_MODE).enqueue(new Callback<ImageMainModel>() {
            @Override
            public void onResponse(Call<ImageMainModel> call, Response<ImageMainModel> response) {
                avi_loader.hide();
                // A null body, a null list and zero images each lead to the text rather than an
                // empty grid.
                if (response.body() != null && response.body().getData() != null && response.body().getData().size() > 0) {
                    searchImageList = response.body().getData();
                    image_search_recylerview.setAdapter(new ImageListAdapter(SearchTagImageActivity.this, searchImageList));
                } else {
                    txtNoCategory.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ImageMainModel> call, Throwable t) {
                // A failed call looks the same to the user as a search with no matches.
                avi_loader.hide();
                txtNoCategory.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * position must lie within searchImageList; until a result arrives the list is empty.
     */
    public void showAdsOnClick(int position) {
        ImageDetailActivity.open(this, searchImageList.get(position));
    }
}
