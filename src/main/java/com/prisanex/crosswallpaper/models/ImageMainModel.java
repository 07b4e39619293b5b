/*
 * Gson fills the private fields by their JSON names, so these snake_case names must match the keys
 * of the server's page response.
 */
package com.prisanex.crosswallpaper.models;

import java.util.ArrayList;

/**
 * One page of images as the server sends it.
 */
public class ImageMainModel {
    private int current_page;
    private int total_pages;
    private int total_image;
    private ArrayList<ImageModel> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public int getTotal_image() {
        return total_image;
    }

    public ArrayList<ImageModel> getData() {
        return data;
    }
}
