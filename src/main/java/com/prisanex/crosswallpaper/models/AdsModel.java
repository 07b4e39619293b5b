package com.prisanex.crosswallpaper.models;

/**
 * The ads settings of this app's package; status false turns ads off.
 */
public class AdsModel {
    private boolean status;
    private AdsDataModel data;

    public boolean isStatus() {
        return status;
    }

    public AdsDataModel getDataModel() {
        return data;
    }
}
