/*
 * Builds a six-page pager from fixed fragment instances, with one title per page from page_titles,
 * and routes work to those pages. Selecting a page calls that page's load method. A tap arrives at
 * showAdsOnClick and is resolved against the current page's list, and permission answers are
 * forwarded to the saved page. At start it also fetches the ads settings into Constant.ADS_MODEL,
 * and the search action hands its query to SearchTagImageActivity.
 */
package com.prisanex.crosswallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prisanex.crosswallpaper.fragments.FavoritesImageFragment;
import com.prisanex.crosswallpaper.fragments.HomeFragment;
import com.prisanex.crosswallpaper.fragments.LatestImagesFragment;
import com.prisanex.crosswallpaper.fragments.RandomeImageFragment;
import com.prisanex.crosswallpaper.fragments.RecentViewImagesFragment;
import com.prisanex.crosswallpaper.fragments.SavedImageFragment;
import com.prisanex.crosswallpaper.models.AdsModel;
import com.prisanex.crosswallpaper.models.ImageModel;
import com.prisanex.crosswallpaper.server.ApiClient;
import com.prisanex.crosswallpaper.server.WallpaperInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

/**
 * The launcher: six pages of one screen, Home first. Every page but Home fills when it is
 * selected.
 */
public class WallpaperMainActivity extends WallpaperBaseActivity {
    ViewPager viewPager;
    /**
     * Created with the activity and kept for its life, so the page array, the page listener and
     * showAdsOnClick all reach the same instances.
     */
    public HomeFragment homeFragment = new HomeFragment();
    public LatestImagesFragment latestImagesFragment = new LatestImagesFragment();
    public RandomeImageFragment randomeImageFragment = new RandomeImageFragment();
    public FavoritesImageFragment favoritesImageFragment = new FavoritesImageFragment();
    public RecentViewImagesFragment recentViewImagesFragment = new RecentViewImagesFragment();
    public SavedImageFragment savedImageFragment = new SavedImageFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_main);
        // Indexed in the same order as pages; the array needs at least six titles, or getPageTitle
        // runs out of range.
        final String[] titles = getResources().getStringArray(R.array.page_titles);
        final Fragment[] pages = {homeFragment, latestImagesFragment, randomeImageFragment,
                favoritesImageFragment, recentViewImagesFragment, savedImageFragment};

        viewPager = findViewById(R.id.viewPager);
        // A limit of five keeps all six pages alive, so each fragment's view and list already
        // exist when a later selection or showAdsOnClick reaches it.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        // Only the page on screen is resumed; the others stay created but not resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are matched by identity against the fields, so reordering pages still
                // calls the right method; every selection reloads, which lets favourite and recent
                // changes made in the detail screen appear on return. Home has no branch here.
                if (pages[position] == latestImagesFragment) {
                    latestImagesFragment.loadDataToView();
                } else if (pages[position] == randomeImageFragment) {
                    randomeImageFragment.loadDataToView();
                } else if (pages[position] == favoritesImageFragment) {
                    favoritesImageFragment.loadDataView();
                } else if (pages[position] == recentViewImagesFragment) {
                    recentViewImagesFragment.loadDataToView();
                } else if (pages[position] == savedImageFragment) {
                    savedImageFragment.loadDataToView();
                }
            }
        });

        // Starts after the pager is set up; the answer arrives later on the main thread through
        // the Retrofit callback executor.
        getAppInformation();
    }

    /**
     * Fetches this package's ads settings and loads a native ad when they turn ads on.
     */
    void getAppInformation() {
        WallpaperInterface wallpaperInterface = ApiClient.getClient().create(WallpaperInterface.class);
        wallpaperInterface.getAppInformation(getPackageName()).enqueue(new Callback<AdsModel>() {
            @Override
            public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {
                // Stored even when the body is null, so an empty answer clears any earlier
                // settings.
                Constant.ADS_MODEL = response.body();
                // loadNativeAdsList runs only when a body exists and its status is true.
                if (Constant.ADS_MODEL != null && Constant.ADS_MODEL.isStatus()) {
                    loadNativeAdsList();
                }
            }

            @Override
            public void onFailure(Call<AdsModel> call, Throwable t) {
                // On failure ADS_MODEL keeps its earlier value and nothing retries.
                Log.e("WallpaperMainActivity", "Ads settings not loaded", t);
            }
        });
    }

    /**
     * The search action: the words typed open SearchTagImageActivity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Each submit starts a new search screen; returning true tells SearchView the
                // query has been handled.
                startActivity(new Intent(WallpaperMainActivity.this, SearchTagImageActivity.class).putExtra(SearchTagImageActivity.EXTRA_SEARCH, query));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // No search runs while the user types, only on submit.
                return false;
            }
        });
        return true;
    }

    /**
     * Opens the image at this position of the current page's list.
     */
    public void showAdsOnClick(int position) {
        // The order must match pages in onCreate, because getCurrentItem's index picks the list;
        // for example, page 3 gives the favourites list. The wildcard array lets lists of
        // different declared types share one lookup, and the cast needs the chosen list to hold
        // ImageModel objects.
        ArrayList<?>[] pageLists = {homeFragment.homeImageList, latestImagesFragment.latestImagesList,
                randomeImageFragment.randomeImageList, favoritesImageFragment.favouriteImagesList,
                recentViewImagesFragment.recentImagesList, savedImageFragment.savedImagesList};
        ImageDetailActivity.open(this, (ImageModel) pageLists[viewPager.getCurrentItem()].get(position));
    }

    @Override
    public void onBackPressed() {
        // Back goes to showExitDialog instead of the default finish.
        showExitDialog();
    }

    /**
     * SavedImageFragment asks through ActivityCompat with this activity, so the answer arrives
     * here and is handed on to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the base handling, so the saved page receives the answer to the request
        // it made through this activity.
        savedImageFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
