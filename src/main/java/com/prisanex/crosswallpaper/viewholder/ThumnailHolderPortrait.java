/*
 * Caches the grid item's ImageView when the holder is created, so binding a recycled row sets the
 * thumbnail without searching the view again.
 */
package com.prisanex.crosswallpaper.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.crosswallpaper.R;

/**
 * One portrait thumbnail of the image grid.
 */
public class ThumnailHolderPortrait extends RecyclerView.ViewHolder {
    public ImageView imgDisplay;

    public ThumnailHolderPortrait(View itemView) {
        super(itemView);
        imgDisplay = itemView.findViewById(R.id.imgDisplay);
    }
}
