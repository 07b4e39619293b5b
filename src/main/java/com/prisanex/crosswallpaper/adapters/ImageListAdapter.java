/*
 * Feeds a list of ImageModel items into a RecyclerView as portrait thumbnails inflated from
 * image_list_item. Each bind loads the item's thumb with Glide, either from a web address or from
 * a local file path. It also wires a row click that hands the item's position back to the host
 * activity. The click does something only when that host is a WallpaperMainActivity or a
 * SearchTagImageActivity.
 */
package com.prisanex.crosswallpaper.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prisanex.crosswallpaper.R;
import com.prisanex.crosswallpaper.SearchTagImageActivity;
import com.prisanex.crosswallpaper.WallpaperMainActivity;
import com.prisanex.crosswallpaper.models.ImageModel;
import com.prisanex.crosswallpaper.viewholder.ThumnailHolderPortrait;

import java.io.File;
import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<ThumnailHolderPortrait> {
    private static final int RECIPE = 1;
    private static final int NATIVE_AD = 2;
    /**
     * Held by reference, so the size and items seen here are the caller's list as it stands.
     */
    ArrayList<ImageModel> finalListForRecylerView;
    private AppCompatActivity mConext;

    public ImageListAdapter(AppCompatActivity context, ArrayList<ImageModel> finalListForRecylerView) {
        this.mConext = context;
        this.finalListForRecylerView = finalListForRecylerView;
    }

    @Override
    public int getItemCount() {
        return finalListForRecylerView.size();
    }

    @Override
    public void onBindViewHolder(ThumnailHolderPortrait holder, final int position) {

        ImageModel mImageModel = finalListForRecylerView.get(position);

        Uri imageUri;
        if (mImageModel.getThumb().contains("http")) {
            imageUri = Uri.parse(mImageModel.getThumb());
        } else {
            File file = new File(mImageModel.getThumb());
            imageUri = Uri.fromFile(file);
        }

        Glide.with(mConext).load(imageUri).centerCrop().placeholder(R.drawable.place_holder).into(holder.imgDisplay);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConext instanceof WallpaperMainActivity) {
                    ((WallpaperMainActivity) mConext).showAdsOnClick(position);
                } else if (mConext instanceof SearchTagImageActivity) {
                    ((SearchTagImageActivity) mConext).showAdsOnClick(position);
                }
            }
        });

    }

    @Override
    public ThumnailHolderPortrait onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params but the row is not attached, since RecyclerView adds
        // the row itself.
        return new ThumnailHolderPortrait(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_list_item, parent, false));
    }
}
