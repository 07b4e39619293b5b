package com.prisanex.crosswallpaper.models;

/**
 * Which network shows native ads (add_status "admob" or "facebook") and each network's unit id.
 */
public class AdsDataModel {
    private String add_status;
    private String admob_native;
    private String fb_native;

    public String getAdd_status() {
        return add_status;
    }

    public String getAdmob_native() {
        return admob_native;
    }

    public String getFb_native() {
        return fb_native;
    }
}
