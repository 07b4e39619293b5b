/*
 * Declares the Retrofit endpoints the app calls: two form-encoded POSTs that return an
 * ImageMainModel for a category page or a tag search, and a GET that returns an AdsModel for a
 * package name.
 */
package com.prisanex.crosswallpaper.server;

import com.prisanex.crosswallpaper.models.AdsModel;
import com.prisanex.crosswallpaper.models.ImageMainModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WallpaperInterface {

    /**
     * Every field, page number included, is sent as a String.
     */
    @FormUrlEncoded
    @POST("new_image_list.php")
    Call<ImageMainModel> getImageByCategoryId(@Field("pageno") String pageno, @Field("category_id") String category_id, @Field("device") String device);

    @FormUrlEncoded
    @POST("wallpaper_tag_search.php")
    Call<ImageMainModel> getImageBySearchTag(@Field("search") String search, @Field("device") String device);


    @GET("demo_apps.php?")
    Call<AdsModel> getAppInformation(@Query("package_name") String key);

}
