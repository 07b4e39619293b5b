package com.prisanex.crosswallpaper;

public class SearchTagImageActivity extends WallpaperBaseActivity {

    public void showAdsOnClick(int position) {
    }
}
