/*
 * Carries one wallpaper between the server, the local database and the screens. Serializable lets
 * ImageDetailActivity receive it as an intent extra, and the setters let other code build one by
 * hand, as the tests do.
 */
package com.prisanex.crosswallpaper.models;

import java.io.Serializable;

/**
 * One wallpaper, with the fields of the server's JSON. update_at is the local date it was cached.
 */
public class ImageModel implements Serializable {
    /**
     * The id identifies an image in isFavorite checks and in saved file names such as
     * wallpaper_7.jpg.
     */
    private String id;
    private String image;
    private String thumb;
    private String tag;
    /**
     * Field names keep the JSON keys' spelling, because Gson matches fields by name.
     */
    private String auther;
    private String sources;
    private String licence;
    private String update_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAuther() {
        return auther;
    }

    public void setAuther(String auther) {
        this.auther = auther;
    }

    public String getSources() {
        return sources;
    }

    public void setSources(String sources) {
        this.sources = sources;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }
}
